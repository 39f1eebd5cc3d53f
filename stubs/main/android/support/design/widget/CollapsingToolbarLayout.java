// Stand-in for the design library's CollapsingToolbarLayout (not on Maven Central): a FrameLayout that keeps the
// title and shows it on the framework Toolbar inside it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

/**
 * Sets the title on child framework Toolbars, whereas the real layout draws the title itself.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    private CharSequence title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar)
                ((Toolbar) getChildAt(i)).setTitle(title);
        }
    }

    public CharSequence getTitle() {
        return title;
    }
}
