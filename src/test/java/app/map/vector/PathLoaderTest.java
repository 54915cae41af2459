package app.map.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.render.task.Callback;
import app.storage.DataSource;
import org.junit.Test;

public class PathLoaderTest {

    static final class Result extends Callback<ShapeGroup> {
        ShapeGroup group;
        Exception error;

        @Override
        public void onSuccess(ShapeGroup value) {
            group = value;
        }

        @Override
        public void onError(Exception err) {
            error = err;
        }
    }

    @Test
    public void parsesAbsoluteAndRelativePathsIntoAShapeGroup() {
        Result result = new Result();
        new PathLoader(result, new DataSource.ByteSource(new byte[0]))
                .onSuccess("{\"paths\":{\"Region\":{\"path\":\"M10,5L10,5l10,0l0,20Z\"}}}");

        assertNull(result.error);
        Shape region = result.group.getShape("region");
        assertNotNull(region);
        assertEquals(10f, region.getX(), 0f);
        assertEquals(5f, region.getY(), 0f);
        assertEquals(10f, region.getW(), 0f);
        assertEquals(20f, region.getHeight(), 0f);
        assertEquals(10f, result.group.getW(), 0f);
    }

    @Test
    public void anUnclosedPathStaysInItsOwnEntry() {
        Result result = new Result();
        new PathLoader(result, new DataSource.ByteSource(new byte[0]))
                .onSuccess("{\"paths\":{\"a\":{\"path\":\"M0,0L0,0L10,0L10,10\"},"
                        + "\"b\":{\"path\":\"M50,50L50,50L60,50L60,60Z\"}}}");

        assertNull(result.error);
        assertEquals(10f, result.group.getShape("a").getW(), 0f);
        Shape b = result.group.getShape("b");
        assertEquals(50f, b.getX(), 0f);
        assertEquals(10f, b.getW(), 0f);
    }

    @Test
    public void reportsAnUnsupportedCommandAsAnError() {
        Result result = new Result();
        new PathLoader(result, new DataSource.ByteSource(new byte[0]))
                .onSuccess("{\"paths\":{\"a\":{\"path\":\"M0,0C1,2\"}}}");

        assertNull(result.group);
        assertNotNull(result.error);
    }
}
