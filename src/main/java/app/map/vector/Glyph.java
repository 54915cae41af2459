package app.map.vector;

import app.geometry.floats.Vector2;
import app.glyph.error.RuntimeWrapperException;
import app.map.vector.Path.PathData;

public final class Glyph extends PolygonShape {

    public PathData cachedPath;

    public Glyph(boolean fill, int initialTarget) {
        super(fill, initialTarget);
    }

    @Override
    public PathData copy() {
        if (cachedPath == null) {
            cachedPath = toPathData();
            cachedPath.setBounds(getX(), getY(), getW(), getHeight());
        }
        return cachedPath;
    }

    // Icon views take the glyph's cached path under this name.
    public PathData getPathData() {
        return copy();
    }

    public static Shape shapeFor(char c) {
        return shapeFor(c, 0, 0);
    }

    public static Glyph glyphFor(char c) {
        return glyphFor(c, 0, 0);
    }

    public static Shape shapeFor(char c, float x, float y) {
        return shapeFor(c, x, y, 1, 1);
    }

    public static Glyph glyphFor(char c, float x, float y) {
        return glyphFor(c, x, y, 1, 1);
    }

    public static Shape shapeFor(char c, float x, float y, float w, float h) {
        switch (c) {
            case '\u0002':
                PolygonShape s = new Glyph(true, 15);
                s.addPoint(new Vector2(
                        w * 2 / 20f + x,
                        h * 2 / 20f + y));
                s.addPoint(new Vector2(
                        w * 2 / 20f + x,
                        h * 18 / 20f + y));
                s.addPoint(new Vector2(
                        w * 5 / 20f + x,
                        h * 20 / 20f + y));
                s.addPoint(new Vector2(
                        w * 18 / 20f + x,
                        h * 20 / 20f + y));
                s.addPoint(new Vector2(
                        w * 18 / 20f + x,
                        h * 18 / 20f + y));
                s.addPoint(new Vector2(
                        w * 5 / 20f + x,
                        h * 18 / 20f + y));
                s.addPoint(new Vector2(
                        w * 5 / 20f + x,
                        h * 15 / 20f + y));
                s.addPoint(new Vector2(
                        w * 18 / 20f + x,
                        h * 15 / 20f + y));
                s.addPoint(new Vector2(
                        w * 18 / 20f + x,
                        h * 0 / 20f + y));
                s.addPoint(new Vector2(
                        w * 14 / 20f + x,
                        h * 0 / 20f + y));
                s.addPoint(new Vector2(
                        w * 14 / 20f + x,
                        h * 6 / 20f + y));
                s.addPoint(new Vector2(
                        w * 12 / 20f + x,
                        h * 4 / 20f + y));
                s.addPoint(new Vector2(
                        w * 10 / 20f + x,
                        h * 6 / 20f + y));
                s.addPoint(new Vector2(
                        w * 10 / 20f + x,
                        h * 0 / 20f + y));
                s.addPoint(new Vector2(
                        w * 5 / 20f + x,
                        h * 0 / 20f + y));
                s.setBounds(x, y, w, h);
                return s;

            case '\u0010': // two overlapping rectangles
                Glyph front = new Glyph(true, 4);
                Glyph back = new Glyph(true, 6);
                front.addPoint(new Vector2(
                        w * 0 / 8f + x,
                        h * 2 / 8f + y));
                front.addPoint(new Vector2(
                        w * 6 / 8f + x,
                        h * 2 / 8f + y));
                front.addPoint(new Vector2(
                        w * 6 / 8f + x,
                        h * 8 / 8f + y));
                front.addPoint(new Vector2(
                        w * 0 / 8f + x,
                        h * 8 / 8f + y));
                back.addPoint(new Vector2(
                        w * 2 / 8f + x,
                        h * 0 / 8f + y));
                back.addPoint(new Vector2(
                        w * 8 / 8f + x,
                        h * 0 / 8f + y));
                back.addPoint(new Vector2(
                        w * 8 / 8f + x,
                        h * 6 / 8f + y));
                back.addPoint(new Vector2(
                        w * 7 / 8f + x,
                        h * 6 / 8f + y));
                back.addPoint(new Vector2(
                        w * 7 / 8f + x,
                        h * 1 / 8f + y));
                back.addPoint(new Vector2(
                        w * 2 / 8f + x,
                        h * 1 / 8f + y));
                front.setBounds(x, y, w, h);
                back.setBounds(x, y, w, h);
                return ShapeList.of(front, back);

            case '\u001b': // bracket and arrow
                Glyph bracket = new Glyph(true, 8);
                Glyph arrow = new Glyph(true, 7);
                bracket.addPoint(new Vector2(
                        w * 0 / 20f + x,
                        h * 0 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 10 / 20f + x,
                        h * 0 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 10 / 20f + x,
                        h * 4 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 4 / 20f + x,
                        h * 4 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 4 / 20f + x,
                        h * 16 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 10 / 20f + x,
                        h * 16 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 10 / 20f + x,
                        h * 20 / 20f + y));
                bracket.addPoint(new Vector2(
                        w * 0 / 20f + x,
                        h * 20 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 6 / 20f + x,
                        h * 7 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 12 / 20f + x,
                        h * 7 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 12 / 20f + x,
                        h * 2 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 20 / 20f + x,
                        h * 10 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 12 / 20f + x,
                        h * 18 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 12 / 20f + x,
                        h * 13 / 20f + y));
                arrow.addPoint(new Vector2(
                        w * 6 / 20f + x,
                        h * 13 / 20f + y));
                bracket.setBounds(x, y, w, h);
                arrow.setBounds(x, y, w, h);
                return ShapeList.of(bracket, arrow);

            case '=': // double line horizontal
                Glyph top = new Glyph(true, 4);
                Glyph bottom = new Glyph(true, 4);
                top.addPoint(new Vector2(
                        w * 0 + x,
                        h * 0 / 3f + y));
                top.addPoint(new Vector2(
                        w * 1 + x,
                        h * 0 / 3f + y));
                top.addPoint(new Vector2(
                        w * 1 + x,
                        h * 1 / 3f + y));
                top.addPoint(new Vector2(
                        w * 0 + x,
                        h * 1 / 3f + y));
                bottom.addPoint(new Vector2(
                        w * 0 + x,
                        h * 2 / 3f + y));
                bottom.addPoint(new Vector2(
                        w * 1 + x,
                        h * 2 / 3f + y));
                bottom.addPoint(new Vector2(
                        w * 1 + x, h * 3 / 3f + y));
                bottom.addPoint(new Vector2(
                        w * 0 + x, h * 3 / 3f + y));
                top.setBounds(x, y, w, h);
                bottom.setBounds(x, y, w, h);
                return ShapeList.of(top, bottom);

            case '+': // plus
                Glyph s0 = new Glyph(true, 12);
                s0.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 0 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 0 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 1 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 3 / 3f + x, h * 1 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 3 / 3f + x, h * 2 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 2 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 3 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 3 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 2 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 0 / 3f + x, h * 2 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 0 / 3f + x, h * 1 / 3f + y));
                s0.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 1 / 3f + y));
                s0.setBounds(x,y,w,h);
                return s0;

            case 0x2212: // mathematical minus
            case '-': // dash/minus
                Glyph s1 = new Glyph(true, 4);
                s1.addPoint(new Vector2(
                        w * 0 / 3f + x,
                        h * 1 / 3f + y));
                s1.addPoint(new Vector2(
                        w * 3 / 3f + x,
                        h * 1 / 3f + y));
                s1.addPoint(new Vector2(
                        w * 3 / 3f + x,
                        h * 2 / 3f + y));
                s1.addPoint(new Vector2(
                        w * 0 / 3f + x,
                        h * 2 / 3f + y));
                s1.setBounds(x,y,w,h);
                return s1;

            case 0x00d7: // x
                Glyph s2 = new Glyph(true, 12);
                s2.addPoint(new Vector2(
                        w * 1 / 4f + x, h * 0 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 2 / 4f + x, h * 1 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 3 / 4f + x, h * 0 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 4 / 4f + x, h * 1 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 3 / 4f + x, h * 2 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 4 / 4f + x, h * 3 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 3 / 4f + x, h * 4 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 2 / 4f + x, h * 3 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 1 / 4f + x, h * 4 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 0 / 4f + x, h * 3 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 1 / 4f + x, h * 2 / 4f + y));
                s2.addPoint(new Vector2(
                        w * 0 / 4f + x, h * 1 / 4f + y));
                s2.setBounds(x,y,w,h);
                return s2;

            case 'x': // uniform x
                Glyph s4 = new Glyph(true, 12);
                s4.addPoint(new Vector2(
                        w * 0 / 3f + x, h * 0 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 0 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 1 / 2f + x, h * 1 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 0 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 3 / 3f + x, h * 0 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 2 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 3 / 3f + x, h * 4 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 2 / 3f + x, h * 4 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 1 / 2f + x, h * 3 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 4 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 0 / 3f + x, h * 4 / 4f + y));
                s4.addPoint(new Vector2(
                        w * 1 / 3f + x, h * 2 / 4f + y));
                s4.setBounds(x,y,w,h);
                return s4;

            case '>':
                Glyph s10 = new Glyph(true, 6);
                s10.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 0 / 2f + y));
                s10.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 0 / 2f + y));
                s10.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 1 / 2f + y));
                s10.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 2 / 2f + y));
                s10.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 2 / 2f + y));
                s10.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 1 / 2f + y));
                s10.setBounds(x,y,w,h);
                return s10;
            case '<':
                Glyph s11 = new Glyph(true, 6);
                s11.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 0 / 2f + y));
                s11.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 0 / 2f + y));
                s11.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 1 / 2f + y));
                s11.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 2 / 2f + y));
                s11.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 2 / 2f + y));
                s11.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 1 / 2f + y));
                s11.setBounds(x,y,w,h);
                return s11;
            case '\u25BC': // triangle pointing down
                PolygonShape s12 = new Glyph(true, 3);
                s12.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 0 / 2f + y));
                s12.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 0 / 2f + y));
                s12.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 1 / 2f + y));
                s12.setBounds(x,y,w,h);
                return s12;
            case '\u25BA': // triangle pointing right
                PolygonShape s13 = new Glyph(true, 3);
                s13.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 0 / 2f + y));
                s13.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 1 / 2f + y));
                s13.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 2 / 2f + y));
                s13.setBounds(x,y,w,h);
                return s13;

            case '\u25C4': // triangle pointing left
                PolygonShape s14 = new Glyph(true, 3);
                s14.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 0 / 2f + y));
                s14.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 1 / 2f + y));
                s14.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 2 / 2f + y));
                s14.setBounds(x,y,w,h);
                return s14;
            case '\u25B2': // triangle pointing up
                PolygonShape s15 = new Glyph(true, 3);
                s15.addPoint(new Vector2(
                        w * 0 / 2f + x,
                        h * 2 / 2f + y));
                s15.addPoint(new Vector2(
                        w * 1 / 2f + x,
                        h * 1 / 2f + y));
                s15.addPoint(new Vector2(
                        w * 2 / 2f + x,
                        h * 2 / 2f + y));
                s15.setBounds(x,y,w,h);
                return s15;

            case 0x2630: // three horizontal bars
                Glyph s6 = new Glyph(true, 4);
                Glyph s7 = new Glyph(true, 4);
                Glyph s8 = new Glyph(true, 4);
                s6.addPoint(new Vector2(
                        w * 0 + x,
                        h * 0 / 5f + y));
                s6.addPoint(new Vector2(
                        w * 1 + x,
                        h * 0 / 5f + y));
                s6.addPoint(new Vector2(
                        w * 1 + x,
                        h * 1 / 5f + y));
                s6.addPoint(new Vector2(
                        w * 0 + x,
                        h * 1 / 5f + y));
                s7.addPoint(new Vector2(
                        w * 0 + x,
                        h * 2 / 5f + y));
                s7.addPoint(new Vector2(
                        w * 1 + x,
                        h * 2 / 5f + y));
                s7.addPoint(new Vector2(
                        w * 1 + x,
                        h * 3 / 5f + y));
                s7.addPoint(new Vector2(
                        w * 0 + x,
                        h * 3 / 5f + y));
                s8.addPoint(new Vector2(
                        w * 0 + x,
                        h * 4 / 5f + y));
                s8.addPoint(new Vector2(
                        w * 1 + x,
                        h * 4 / 5f + y));
                s8.addPoint(new Vector2(
                        w * 1 + x,
                        h * 5 / 5f + y));
                s8.addPoint(new Vector2(
                        w * 0 + x,
                        h * 5 / 5f + y));
                s6.setBounds(x,y,w,h);
                s7.setBounds(x,y,w,h);
                s8.setBounds(x,y,w,h);
                return ShapeList.of(s6, s7, s8);

            case 0x270F: // pencil
                // a triangle(0) and a parallelogram(1)
                Glyph s20 = new Glyph(true, 3);
                Glyph s21 = new Glyph(true, 4);
                s20.addPoint(new Vector2(
                        x + w * 0 / 5f,
                        y + h * 5 / 5f));
                s20.addPoint(new Vector2(
                        x + w * 0 / 5f,
                        y + h * 4 / 5f));
                s20.addPoint(new Vector2(
                        x + w * 1 / 5f,
                        y + h * 5 / 5f));
                s21.addPoint(new Vector2(
                        x + w * 4 / 5f,
                        y + h * 0 / 5f));
                s21.addPoint(new Vector2(
                        x + w * 5 / 5f,
                        y + h * 1 / 5f));
                s21.addPoint(new Vector2(
                        x + w * 6 / 20f,
                        y + h * 18 / 20f));
                s21.addPoint(new Vector2(
                        x + w * 2 / 20f,
                        y + h * 14 / 20f));
                s20.setBounds(x,y,w,h);
                s21.setBounds(x,y,w,h);
                return ShapeList.of(s20, s21);

            default: throw new RuntimeWrapperException(
                    "Char is not supported: "+c);
        }
    }

    public static Glyph glyphFor(char c, float x, float y, float w, float h) {
        Shape s = shapeFor(c, x, y, w, h);
        if (s instanceof Glyph) { return (Glyph) s; }
        throw new RuntimeWrapperException(
                "Not of type shape (too complex): " + c);
    }
}
