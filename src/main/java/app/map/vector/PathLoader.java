/*
 * Turns the loaded JSON text into a ShapeGroup. For each key under paths, it reads the entry's
 * path string and walks its M, L, m, l and Z commands into polygons. It stores them as one
 * ShapeList under the lowercased key. Polygons collect in a list reused across keys, so that list
 * is cleared after each one. Parse and load failures both reach the wrapped callback as
 * recoverable errors naming the source.
 */
package app.map.vector;

import app.glyph.error.GeneralError;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.Callback;
import app.storage.DataSource;
import app.json.writer.Json;
import app.json.writer.JsonObject;
import app.geometry.floats.Vector2;
import app.phone.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses loaded map path data into shapes
 */
public final class PathLoader extends Callback<String> {
    public final Callback callback;
    public final DataSource source;

    public PathLoader(Callback callback, DataSource source) {
        super();
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onSuccess(String value) {
        try {
            JsonObject result = Json.parse(value).asObject();
            JsonObject paths = result.getValue("paths").asObject();

            ShapeGroup group = ShapeGroup.create(paths.size());

            String key;
            String shapeString;

            List<Path> paths0 = new ArrayList<>(16);

            // Started fresh for each key, so points of one entry never carry into the next.
            Polygon polygon;

            for (int i = 0; i < paths.size(); i++) {
                key = paths.keyAt(i);
                // The value parameter is reused to hold each entry's path string once the whole
                // text has been parsed.
                value = paths.getValue(key).asObject().getString("path");
                polygon = Polygon.create(50, true);
                boolean open = false;

                float x, y;

                // Tracks the current pen position, x in lastThird and y in lastSecond, so relative
                // commands can add to it.
                float lastSecond = 0;
                float lastThird = 0;

                for (int charIndex = 0; charIndex < value.length(); ) {
                    final char next = value.charAt(charIndex++);

                    // Z closes the current polygon even if it has no points, and starts a new one
                    // for the rest of the string.
                    if (next == 'Z' || next == 'z') {
                        paths0.add(polygon);
                        polygon = Polygon.create(50, true);
                        open = false;
                        continue;
                    }
                    if (next != 'M' && next != 'L' && next != 'm' && next != 'l') {
                        throw new GeneralError("Coordinate type not implemented: " + next);
                    }

                    // The coordinate pair runs up to the next command letter
                    final int end = StringUtils.indexOfAnyOrLength(value, "mMlLzZ", charIndex);
                    shapeString = value.substring(charIndex, end);
                    charIndex = end;
                    // The pair must hold at least two comma-separated numbers. A missing one or a
                    // bad float throws and ends up as a parse error for the whole file.
                    String[] nums = StringUtils.split(shapeString, ',');
                    x = Float.parseFloat(nums[0]);
                    y = Float.parseFloat(nums[1]);

                    // Upper case sets the pen absolutely and lower case adds to it; only L and l
                    // add a point. For example, "M10,20l5,5z" moves to (10,20), adds (15,25), then
                    // closes.
                    switch (next) {
                        case 'M': {
                            lastSecond = y;
                            lastThird = x;
                            break;
                        }
                        case 'L': {
                            polygon.addPoint(new Vector2(x, y));
                            open = true;
                            lastSecond = y;
                            lastThird = x;
                            break;
                        }
                        case 'm': {
                            lastThird += x;
                            lastSecond += y;
                            break;
                        }
                        case 'l': {
                            lastThird += x;
                            lastSecond += y;
                            polygon.addPoint(new Vector2(lastThird, lastSecond));
                            open = true;
                            break;
                        }
                        default: {
                            throw new RuntimeWrapperException("Handler missing for " + next);
                        }
                    }
                }

                // An unclosed polygon that has had a point added is kept; a trailing empty one is
                // dropped.
                if (open) {
                    paths0.add(polygon);
                }

                group.putShape(StringUtils.toLowerCase(key), ShapeList.of(paths0.toArray(new Path[paths0.size()])));

                paths0.clear();
            }

            // An exception from the callback's own onSuccess is caught below as well and reported
            // as a parse error.
            callback.onSuccess(group);
        } catch (Exception e) {
            callback.onError(RecoverableError.from(e,
                    "ErrorParsingVectorDataXETC[i18n]: Error parsing vector data from \"{0}\".",
                    source.toString()));
        }
    }

    @Override
    public void onError(Exception e) {
        callback.onError(RecoverableError.from(e,
                "ErrorLoadingVectorDataXETC[i18n]: Error loading vector data from \"{0}\".",
                source.toString()));
    }
}
