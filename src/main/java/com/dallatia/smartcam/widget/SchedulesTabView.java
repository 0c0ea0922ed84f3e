/*
 * Text view whose background is a rounded rectangle filled with one colour. The colour and corner
 * radius are read from layout attributes, and setShapeColor resolves a colour resource and
 * rebuilds the drawable.
 */
package com.dallatia.smartcam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dallatia.smartcam.R;

public class SchedulesTabView extends AppCompatTextView {

    private ShapeDrawable background;
    private int shapeColor;
    private float cornerRadius;
    private Context context;

    public SchedulesTabView(Context context) {
        this(context, null);
    }

    public SchedulesTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchedulesTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Without attributes no background is built, and colour and radius stay 0 until
        // setShapeColor draws square corners.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SchedulesTabView);
            // Attribute index 0 is the fill colour, white if absent.
            shapeColor = ta.getColor(0, Color.WHITE);
            float cr = ta.getDimension(1, 10);

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            // A dimension from the layout is already in pixels; only the default is scaled.
            // For example, without the attribute, density 3.0 and cr 10 give 30.5.
            cornerRadius = ta.hasValue(1) ? cr : (float)(dm.density * cr + 0.5);

            updateShape();
            ta.recycle();
        }
    }

    private void updateShape() {
        float r = cornerRadius;
        // Eight values give the x and y radius of each of the four corners; the null inset leaves
        // a solid fill.
        float radius[] = new float[] {r, r, r, r, r, r, r, r};
        background = new ShapeDrawable(new RoundRectShape(radius, null, null));
        background.getPaint().setColor(shapeColor);
        setBackground(background);
    }

    public void setShapeColor(@ColorRes int shapeColor) {
        // Takes a colour resource id rather than a colour int; ContextCompat turns it into the
        // colour.
        this.shapeColor = ContextCompat.getColor(context, shapeColor);
        updateShape();
    }
}
