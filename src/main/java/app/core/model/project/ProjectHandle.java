package app.core.model.project;

/**
 * A translation project, the owner of a translation set, with the repository its entries come
 * from.
 */
public interface ProjectHandle {
    Object getRepository();
}
