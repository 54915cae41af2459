/*
 * Components that give a text. LabelWidget casts its renderer to Sizer, so a later setRenderer
 * with a different Measurer makes getRenderer throw ClassCastException.
 */
package app.ui.container;

import app.ui.view.Sizer;

public interface Labelable extends Component {
    CharSequence getText();

    public static abstract class LabelWidget extends BaseWidget implements Labelable {

        public LabelWidget(final Sizer peer) {
            super(peer);
        }

        @Override
        public Sizer getRenderer() {
            return (Sizer) super.getRenderer();
        }
    }
}
