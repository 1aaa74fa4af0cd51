package views;

import android.view.View;

/** Stand-in for Flutter's ViewUtils.ViewFilter. */
public interface ViewFilter {
    boolean matches(View view);
}
