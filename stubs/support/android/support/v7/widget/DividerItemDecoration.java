package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Stand-in for the support library's DividerItemDecoration: a thin line between rows. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();

    /**
     * Orientation is ignored; the library instead draws the theme's divider drawable.
     */
    public DividerItemDecoration(Context context, int orientation) {
        paint.setColor(Color.parseColor("#E0E0E0"));
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            float y = parent.getChildAt(i).getBottom();
            canvas.drawLine(0, y, parent.getWidth(), y, paint);
        }
    }
}
