/*
 * Provides direction-aware views over a ShapedCharSequence that report a direction and an
 * embedding level for each position and substitute characters on read. BidiRunBuilder computes
 * per-position lists eagerly in configure. computeRuns walks each line through assignRuns, which
 * recurses on push marks and hands opposite-direction strong runs to assignLevels and number runs
 * to assignWeakRuns. UniformBidiSequence stores only one direction and answers level 0 everywhere.
 * Both classes are reused by calling configure again, which replaces their state, so configure
 * must run before any read. BidiCharUtil supplies the control-mark replacements used by charAt.
 */
package app.i18n.bundle.bidi;

import app.glyph.error.RuntimeWrapperException;
import app.phone.util.StringUtils;
import app.text.markup.Decoration;
import font.bitmap.Justification;

import java.util.ArrayList;
import java.util.List;

/**
 * Bidirectional text sequence with mirrored character access.
 * Provides per-character direction and embedding level for BIDI text.
 */
public interface BidiSequence extends ShapedCharSequence {
  
  /**
   * Returns the overall text direction for this sequence.
   * 
   * @return text direction (L2R or R2L)
   */
  BidiDirection getDirection();
  
  /**
   * Returns the embedding level for the character at given position.
   * 
   * @param position character position in the sequence
   * @return direction level
   */
  int getLevelAt(int position);
  
  /**
   * Returns the text direction for the character at specified position.
   * 
   * @param position character position
   * @return character direction
   */
  BidiDirection getDirectionAt(int position);

  /**
   * Implementation that handles complex BIDI text with multiple runs and levels.
   * Splits text into directional runs and applies level-based processing.
   */
  final class BidiRunBuilder implements BidiSequence {
    /**
     * Every read goes through this source, so the lists below describe whatever text was last
     * passed to configure.
     */
    public ShapedCharSequence source;
    /**
     * Set by computeRuns from the whole text and flow; every line starts from it as the parent
     * direction at level 0.
     */
    public BidiDirection baseDirection;
    public boolean mirrored;
    /**
     * runDirections and runLevels are parallel lists indexed by position, with one entry appended
     * per processed position; computeRuns clears and refills both.
     */
    public List<BidiDirection> runDirections;
    public List<Integer> runLevels;
    
    /**
     * Capacity only presizes both lists; they still grow past it.
     */
    public BidiRunBuilder(int capacity) {
      runDirections = new ArrayList<>(capacity);
      runLevels = new ArrayList<>(capacity);
    }
    
    /**
     * All analysis happens here, so later reads are plain list lookups until the next configure.
     */
    public void configure(ShapedCharSequence src, boolean mirror, Justification justification) {
      this.source = src;
      this.mirrored = mirror;
      computeRuns(justification);
    }
    
    @Override
    public BidiDirection getDirectionAt(int position) {
      // A position without a recorded entry, as before any configure, makes List.get throw
      // IndexOutOfBoundsException.
      return runDirections.get(position);
    }
    
    @Override
    public int getLevelAt(int position) {
      return runLevels.get(position);
    }

    @Override
    public char charAt(int position) {
      char c = source.charAt(position);
      // Paired brackets and comparison signs swap at right-to-left positions, so '(' there reads
      // as ')'; a swapped character returns before mark handling.
      if (getDirectionAt(position) == BidiDirection.R2L) {
        if (c == '(') return ')';
        if (c == ')') return '(';
        if (c == '<') return '>';
        if (c == '>') return '<';
        if (c == '[') return ']';
        if (c == ']') return '[';
        if (c == '{') return '}';
        if (c == '}') return '{';
        if (c == '≤') return '≥';
        if (c == '≥') return '≤';
      }
      // With mirrored set, the five marks handled by removeBidiMarks become a zero-width space;
      // otherwise control characters are replaced by mapBidiSymbol.
      return mirrored ? BidiCharUtil.stripBidiMarks(c) : BidiCharUtil.toBidiSymbol(c);
    }

    @Override
    public int length() {
      return source.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      // subSequence always throws RuntimeWrapperException.
      return subSequenceNotImplemented(start, end);
    }
    
    @Override
    public String toString() {
      return source.toString();
    }
    
    /**
     * Called at a strong character opposite to the caller's direction, so parentDirection is that
     * character's own direction and length is an exclusive end index. The first pass sets endLimit
     * one past the last strong character of this direction before any mark or opposite strong
     * character, and neutrals alone never extend it. Example: strong R2L at 2 and 3, neutrals at 4
     * and 5, strong L2R at 6 gives endLimit 4, leaving 4 and 5 to the caller's level.
     */
    public final int assignLevels(BidiDirection parentDirection, int level, int start, int length) {
      // The start character always belongs to the run, so scanning begins after it and endLimit is
      // at least start + 1.
      int end = start + 1;
      boolean finished = false;
      int endLimit = end;
      for (int i = end; i < length; i++) {
        char c = source.charAt(i);
        CharType cat = CharType.classify(c);
        switch (cat) {
          case BIDI_PUT_L2R:
          case BIDI_PUT_R2L:
          case BIDI_POP: 
            finished = true;
            break;
          case TEXT_ABC_L2R:
          case TEXT_ABC_R2L: 
            if (parentDirection == cat.getDirection()) {
              endLimit = i + 1;
              break;
            }
            finished = true;
            break;
          case TEXT:
          case ICON:
          case TEXT_NUM:
          case NONE: break;
          default: throw new RuntimeWrapperException("Category not found: " + cat);
        }
        // A mark or an opposite strong character ends the scan.
        if (finished) break;
      }
      // The second pass records every position from start up to endLimit at this level; only
      // numbers in a non-default direction go one level deeper.
      int current = start;
      int count = 0;
      while (current < endLimit) {
        char c = source.charAt(current);
        CharType cat = CharType.classify(c);
        switch (cat) {
          case BIDI_PUT_L2R:
          case BIDI_PUT_R2L:
          case BIDI_POP:
          case TEXT_ABC_L2R:
          case TEXT_ABC_R2L:
          case TEXT:
          case ICON:
          case NONE: {
            runDirections.add(parentDirection);
            runLevels.add(level);
            count++;
            current++;
            break;
          }
          case TEXT_NUM: {
            if (parentDirection == CharType.DEFAULT_DIRECTION) {
              runDirections.add(CharType.DEFAULT_DIRECTION);
              runLevels.add(level);
              count++;
              current++;
            } else {
              // Bounding assignWeakRuns by endLimit keeps a number from spilling past this run.
              int numCount = assignWeakRuns(level + 1, current, endLimit);
              count += numCount;
              current += numCount;
            }
            break;
          }
          default: throw new RuntimeWrapperException("Category not found: " + cat);
        }
      }
      // The count equals the positions recorded, which callers add to their cursor.
      return count;
    }
    
    public BidiSequence subSequenceNotImplemented(int start, int end) {
      throw new RuntimeWrapperException("Not implemented.");
    }
    
    @Override
    public Decoration styleAt(int position) {
      return source.styleAt(position);
    }
    
    @Override
    public BidiDirection getDirection() {
      return baseDirection;
    }
    
    /**
     * Each '\n'-separated line starts again at level 0 with the base direction, so embeddings
     * never carry across lines. Empty text leaves both lists empty.
     */
    public final void computeRuns(Justification justification) {
      runDirections.clear();
      runLevels.clear();
      
      int textStart = 0;
      // The base direction is detected once for the whole text, not per line.
      BidiDirection textDirection = baseDirection = BidiDirection.detectWithFlow(source, justification);
      
      while (textStart < source.length()) {
        int lineEnd = StringUtils.indexOfCharOrLength(source, '\n', textStart);
        int pos = textStart;
        while (pos < lineEnd) {
          // assignRuns stops at a pop mark that closes nothing at this level, leaving pos on it.
          pos += assignRuns(textDirection, 0, pos, lineEnd);
          // A pop mark with no open embedding on this line is recorded at level 0.
          if (pos < lineEnd) {
            runDirections.add(textDirection);
            runLevels.add(0);
            pos++;
          }
        }
        
        // One level-0 entry is recorded for the position at lineEnd, the line's terminator.
        runDirections.add(textDirection);
        runLevels.add(0);
        
        // Skips past the newline to the next line.
        textStart = lineEnd + 1;
      }
    }
    
    /**
     * Recursive walk from start to the exclusive end length, returning how many positions were
     * recorded. A pop mark returns without being consumed, so the frame that opened the embedding
     * records it.
     */
    public final int assignRuns(BidiDirection parentDirection, int level, int start, int length) {
      int current = start;
      int count = 0;
      while (current < length) {
        char c = source.charAt(current);
        CharType type = CharType.classify(c);
        switch (type) {
          case BIDI_PUT_L2R:
          case BIDI_PUT_R2L: {
            runDirections.add(parentDirection);
            runLevels.add(level);
            
            current++;
            count++;
            
            // The level rises only when the pushed direction differs: from L2R at 0, an R2L push
            // gives 1, and an L2R push inside that gives 2.
            int levelAdjustment = (parentDirection == type.getDirection()) ? 0 : 1;
            int segment = assignRuns(type.getDirection(), level + levelAdjustment, current, length);
            count += segment;
            current += segment;
            
            // The closing pop gets an entry at the parent level only if the inner walk stopped at
            // a pop inside the range; reaching the end records nothing.
            if (current < length) {
              runDirections.add(parentDirection);
              runLevels.add(level);
              count++;
            }
            // Steps past the pop mark, or beyond the end when none was found.
            current++;
            break;
          }
          
          case BIDI_POP: {
            return count;
          }
          
          case TEXT_ABC_L2R:
          case TEXT_ABC_R2L: {
            if (parentDirection == type.getDirection()) {
              runDirections.add(parentDirection);
              runLevels.add(level);
              count++;
              current++;
              break;
            }
            // An opposite strong character opens an implicit run one level deeper.
            int segment = assignLevels(type.getDirection(), level + 1, current, length);
            count += segment;
            current += segment;
            break;
          }
          
          case TEXT_NUM: {
            // Numbers stay at this level only in a default-direction parent; otherwise they nest
            // one level deeper.
            if (parentDirection == CharType.DEFAULT_DIRECTION) {
              runDirections.add(CharType.DEFAULT_DIRECTION);
              runLevels.add(level);
              count++;
              current++;
              break;
            }
            int segment = assignWeakRuns(level + 1, current, length);
            count += segment;
            current += segment;
            break;
          }
          
          case TEXT:
          case ICON:
          case NONE: {
            runDirections.add(parentDirection);
            runLevels.add(level);
            count++;
            current++;
            break;
          }
          
          default:
            throw new RuntimeWrapperException("Category not found: " + type);
        }
      }
      return count;
    }
    
    /**
     * Records consecutive digits, plus any single TEXT separator directly followed by a digit, all
     * in the default direction, and returns at the first other character without consuming it.
     * Example: digits, separator, digit, then a letter records 4; two digits, a separator, then a
     * letter records 2 and leaves the separator to the caller.
     */
    public final int assignWeakRuns(int level, int start, int length) {
      int current = start;
      BidiDirection neutralDirection = CharType.DEFAULT_DIRECTION;
      int count = 0;
      for (; current < length; current++) {
        char c = source.charAt(current);
        CharType charClass = CharType.classify(c);
        switch (charClass) {
          case BIDI_PUT_L2R:
          case BIDI_PUT_R2L:
          case BIDI_POP:
          case TEXT_ABC_L2R:
          case TEXT_ABC_R2L: return count;
          case TEXT_NUM: {
            count++;
            runDirections.add(neutralDirection);
            runLevels.add(level);
            break;
          }
          case TEXT: {
            // A separator at the last position of the range ends the number.
            if (current + 1 < length) {
              if (CharType.classify(source.charAt(current + 1)) == CharType.TEXT_NUM) {
                // the separator and the following digit are consumed together
                current++;
                count++;
                runDirections.add(neutralDirection);
                runLevels.add(level);
                
                count++;
                runDirections.add(neutralDirection);
                runLevels.add(level);
                
                break;
              }
            }
            // A separator not followed by a digit ends the number and is left for the caller.
            return count;
          }
          case ICON:
          case NONE: return count;
          default: throw new RuntimeWrapperException("Category not found: " + charClass);
        }
      }
      return count;
    }
  }
  
  /**
   * Implementation for text that contains only one bidirectional direction.
   * Optimized for uniform LTR or RTL text.
   */
  final class UniformBidiSequence implements BidiSequence {
    public ShapedCharSequence source;
    public BidiDirection direction;
    public boolean mirrored;
    
    /**
     * No analysis happens here; the caller has already decided that the text has a single
     * direction.
     */
    public void configure(ShapedCharSequence src, boolean mirror, BidiDirection dir) {
      this.source = src;
      this.direction = dir;
      this.mirrored = mirror;
    }
    
    @Override
    public BidiDirection getDirectionAt(int position) {
      return direction;
    }
    
    @Override
    public int getLevelAt(int position) {
      // With a single direction, every position sits at base level 0.
      return 0;
    }

    @Override
    public char charAt(int position) {
      char c = source.charAt(position);
      // Unlike BidiRunBuilder, brackets are never swapped, and without mirroring characters pass
      // through unchanged.
      return mirrored ? BidiCharUtil.stripBidiMarks(c) : c;
    }

    @Override
    public int length() {
      return source.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      return subSequenceNotImplemented(start, end);
    }
    
    @Override
    public String toString() {
      return source.toString();
    }
    
    public BidiSequence subSequenceNotImplemented(int start, int end) {
      throw new RuntimeWrapperException("Not implemented.");
    }
    
    @Override
    public Decoration styleAt(int position) {
      return source.styleAt(position);
    }
    
    @Override
    public BidiDirection getDirection() {
      return direction;
    }
  }
  
  /**
   * Utility class for bidirectional character manipulation.
   */
  final class BidiCharUtil {
    
    public static char stripBidiMarks(char c) {
      return removeBidiMarks(c);
    }
    
    public static char toBidiSymbol(char c) {
      return mapBidiSymbol(c);
    }
    
    /** Replaces bidi control marks with a zero-width space. */
    public static char removeBidiMarks(char c) {
      // Only these five controls are replaced; every other character, including override and
      // isolate controls, is returned as is.
      switch (c) {
        case '\u202B':
        case '\u202A':
        case '\u202C':
        case '\u200F':
        case '\u200E': return (char) 0x200B;
        default: return c;
      }
    }
    
    /** Maps bidi control characters to visible symbols. */
    public static char mapBidiSymbol(char c) {
      // Left-to-right embedding, override and isolate controls share one symbol; the right-to-left
      // ones share another; the pop controls share a third; the right-to-left and Arabic letter
      // marks share a fourth.
      switch (c) {
        case '\u202A':
        case '\u202D': return (char) 0x2344;
        case '\u202B':
        case '\u202E': return (char) 0x2343;
        case '\u202C': return (char) 0x2341;
        case '\u200F': return (char) 0x2347;
        case '\u200E': return (char) 0x2348;
        case '\u2066': return (char) 0x2344;
        case '\u2067': return (char) 0x2343;
        case '\u2069': return (char) 0x2341;
        case '\u061C': return (char) 0x2347;
        default: return c;
      }
    }
  }
}
