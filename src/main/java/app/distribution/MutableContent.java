/*
 * Simplest Content: keeps whatever Value was set last in one public field and returns it
 * unchanged.
 */
package app.distribution;

public class MutableContent extends Content.ContentBase {

    public Content.Value content = null;

    @Override
    public void setState(Content.Value values) {
        this.content = values;
    }

    @Override
    public Content.Value getContent() {
        return content;
    }
}
