package app.mesh;

/**
 * Aligning an element along a line: at its start, centre or end; DEFAULT leaves the choice to the
 * element.
 */
public enum Alignment {

  START,

  CENTER,

  END,

  DEFAULT

}
