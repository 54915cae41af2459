package app.login.service;

/**
 * The map service the login session hands to the clan report flow, which only passes it on.
 */
public interface MapService {
}
