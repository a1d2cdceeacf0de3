/*
 * Builds one circular text view per home ball for a list or grid. setData swaps in the list,
 * getView reuses or creates a sized oval TextView and puts the ball's label on it, and getBall
 * gives callers a range-checked lookup. Both colours are parsed once in the constructor, so every
 * ball shares them.
 */
package ball;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.module.HomeBallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The balls of the city home's title strip: one round 56dp ball per home ball, its title in the
 * style's text colour on the style's ball colour (colours as "#rrggbb" from the client config).
 */
public class BallAdapter extends BaseAdapter {

    /**
     * Converted to pixels in getView, so a density of 3 gives 168 px per side.
     */
    static final int BALL_DP = 56;

    private final Context context;
    private final int textColor;
    private final int ballColor;
    private List<HomeBallBean> balls = new ArrayList<HomeBallBean>();

    public BallAdapter(Context context, String textColor, String ballColor) {
        this.context = context;
        // Any RuntimeException from parsing, such as for a malformed string, gives the fallback
        // colour instead of a crash.
        this.textColor = parse(textColor, Color.WHITE);
        this.ballColor = parse(ballColor, 0xFFDA4644);
    }

    static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setData(List<HomeBallBean> balls) {
        // A null list becomes empty so getCount and getView never touch null; a non-null list is
        // kept as passed.
        this.balls = balls == null ? new ArrayList<HomeBallBean>() : balls;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position outside the list, where getView's balls.get would throw.
     */
    public HomeBallBean getBall(int position) {
        return position >= 0 && position < balls.size() ? balls.get(position) : null;
    }

    @Override
    public int getCount() {
        return balls.size();
    }

    @Override
    public Object getItem(int position) {
        return getBall(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling is set only when a new view is made; a reused TextView keeps its size and
        // colours, which match because both colours are final.
        TextView ball = convertView instanceof TextView ? (TextView) convertView : null;
        if (ball == null) {
            int side = Math.round(BALL_DP * context.getResources().getDisplayMetrics().density);
            ball = new TextView(context);
            ball.setLayoutParams(new AbsListView.LayoutParams(side, side));
            ball.setGravity(Gravity.CENTER);
            ball.setTextColor(textColor);
            ball.setTextSize(12);
            ball.setMaxLines(2);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ballColor);
            ball.setBackground(shape);
        }
        HomeBallBean bean = balls.get(position);
        // A subscription entry shows "+" rather than its title.
        ball.setText(bean.isSubscription() ? "+" : bean.getTitle());
        return ball;
    }
}
