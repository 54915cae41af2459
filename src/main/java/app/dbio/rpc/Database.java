package app.dbio.rpc;

/**
 * Another name for the database API that DbClient implements.
 */
public interface Database extends DbApi {
}
