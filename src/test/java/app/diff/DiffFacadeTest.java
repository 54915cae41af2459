package app.diff;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DiffFacadeTest {

  @Test
  public void changedWordIsMarkedRemovedAndAdded() {
    DiffDocument doc = DiffFacade.diff("the cat sat", "the hat sat");
    assertEquals("the {FILL:a0ff6000}{KILL}c{/KILL}{/FILL}{FILL:a000ff00}h{/FILL}at sat", doc.toMarkup());
  }

  @Test
  public void equalTextsGiveOneUnmarkedRun() {
    DiffDocument doc = DiffFacade.diff("same", "same");
    assertEquals(1, doc.operations.size());
    assertEquals(Diff.Operation.EQUAL, doc.operations.get(0).getOperation());
    assertEquals("same", doc.toMarkup());
  }

  @Test
  public void appendedTextIsOneAddedRun() {
    DiffDocument doc = DiffFacade.diff("ab", "abcd");
    assertEquals("ab{FILL:a000ff00}cd{/FILL}", doc.toMarkup());
  }
}
