/*
 * Custom settings row that inflates a fixed layout into itself, reads its XML attributes to set
 * texts, icons, sizes and colours, then shows or hides the left and right widgets by two integer
 * style codes. The constructor runs these steps in a fixed order: child views are looked up first,
 * attributes are read into them and into the style fields, and only then are the styles applied.
 * Clicks on the root layout are forwarded to an optional listener, and one setter checks the right
 * switch and checkbox together.
 */
package com.ss.android.ugc.aweme.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.views.SwitchIconCheckedView;

public class SettingItem extends RelativeLayout {
    public interface OnSettingItemClickListener {
        void OnSettingItemClick(View view);
    }

    private TextView leftText;
    private ImageView leftIcon, rightIcon;
    private TextView rightText;
    private SwitchIconCheckedView rightSwitch;
    private AppCompatCheckBox rightCheckBox;
    private View underline;
    private RelativeLayout rootLayout;
    private FrameLayout rightLayout;
    /**
     * Left style code from the leftStyle attribute; the default 1 shows the left text and leaves
     * the icon as the layout inflates it.
     */
    private int leftStyle = 1;
    /**
     * Right style code from the rightStyle attribute; the default 0 shows only the right icon,
     * hiding the checkbox, switch and right text.
     */
    private int rightStyle = 0;
    /**
     * Filled from XML; when true the constructor paints the root layout with the pages_background
     * colour.
     */
    private boolean useItemDefaultBackground = false;

    /**
     * Holds the return of View.inflate with this as root, which is this SettingItem itself, and is
     * what the listener receives.
     */
    View itemView;

    /**
     * Null until setOnSettingItemClickListener is called; clicks are ignored while it is null.
     */
    OnSettingItemClickListener listener;

    public SettingItem(Context context) {
        this(context, null);
    }


    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i("setting_style", "SettingItem");
        initView(context);
        // Must run after initView because it writes into the child views, and before the two style
        // calls because it fills leftStyle and rightStyle from XML.
        getCustomStyle(context, attrs);
        initRightStyle(rightStyle);
        initLeftStyle(leftStyle);

        initListener();
        if(useItemDefaultBackground) {
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.pages_background));
        }
    }

    private void initView(Context context) {
        itemView = View.inflate(context, R.layout.setting_item, this);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
        leftText = (TextView) itemView.findViewById(R.id.tv_left_text);
        leftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
        rightIcon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
        rightLayout = (FrameLayout) itemView.findViewById(R.id.right_layout);
        rightCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.right_check);
        rightSwitch = (SwitchIconCheckedView) itemView.findViewById(R.id.right_switch);
        rightText = (TextView) itemView.findViewById(R.id.tv_right_text);
        underline = itemView.findViewById(R.id.underline);
    }

    private void getCustomStyle(Context context, AttributeSet attrs) {
        // Looping over getIndexCount visits only the attributes set on this item, so fields and
        // views keep their initial state for anything absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.SettingItem_useItemDefaultBackground) {
                useItemDefaultBackground = typedArray.getBoolean(R.styleable.SettingItem_useItemDefaultBackground, false);
            } else if (attr == R.styleable.SettingItem_leftText) {
                leftText.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.SettingItem_leftIcon) {
                leftIcon.setImageDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.SettingItem_textSize) {
                // One pixel size is applied to both texts, with 14sp converted to pixels as the
                // fallback.
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));


            } else if (attr == R.styleable.SettingItem_leftTextSize) {
                // getDimension yields pixels while setTextSize(float) takes sp, so px2sp converts
                // back; with scaledDensity 3, 42px gives 42 / 3 + 0.5 = 14.5, truncated to 14sp.
                float size = typedArray.getDimension(attr, 14);
                leftText.setTextSize(px2sp(context, size));
            } else if (attr == R.styleable.SettingItem_rightTextSize) {
                float size = typedArray.getDimension(attr, 14);
                rightText.setTextSize(px2sp(context, size));
            } else if (attr == R.styleable.SettingItem_textColor) {
                leftText.setTextColor(typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.s11)));
                rightText.setTextColor(typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.setting_item_right_tx_color)));

            } else if (attr == R.styleable.SettingItem_leftTextColor) {
                leftText.setTextColor(typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.s11)));
                // Also resets the right text to its default colour, so a right-text colour set
                // earlier by textColor is overwritten.
                rightText.setTextColor(getResources().getColor(R.color.setting_item_right_tx_color));
            } else if (attr == R.styleable.SettingItem_leftStyle) {
                leftStyle = typedArray.getInt(attr, 0);
                Log.i("setting_style", "leftStyle" + typedArray.getInt(attr, 0));

            } else if (attr == R.styleable.SettingItem_rightStyle) {
                rightStyle = typedArray.getInt(attr, 0);
                Log.i("setting_style", "rightStyle" + typedArray.getInt(attr, 0));

            } else if (attr == R.styleable.SettingItem_isShowUnderLine) {
                boolean isShow = typedArray.getBoolean(attr, true);
                // The underline is only ever hidden here; a true value leaves its inflated
                // visibility.
                if (!isShow) {
                    underline.setVisibility(GONE);
                }
            } else if (attr == R.styleable.SettingItem_rightText) {
                rightText.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.SettingItem_leftIconResize) {
                ViewGroup.LayoutParams params = leftIcon.getLayoutParams();
                // The same dimension sets both width and height, making the icon square, with 50dp
                // in pixels as the fallback.
                params.width = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                params.height = typedArray.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                leftIcon.setLayoutParams(params);

            }
        }
        // Hands the TypedArray back for reuse; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Values outside 0 to 5 change nothing, leaving the right widgets as inflated.
     */
    private void initRightStyle(int rightStyle) {
        switch (rightStyle) {
            case 0:
                rightIcon.setVisibility(VISIBLE);
                rightCheckBox.setVisibility(GONE);
                rightSwitch.setVisibility(GONE);
                rightText.setVisibility(GONE);
                break;
            case 1:
                // Hides the whole right container rather than its individual children; the right
                // text is hidden separately.
                rightLayout.setVisibility(GONE);
                rightText.setVisibility(GONE);
                break;
            case 2:
                rightIcon.setVisibility(GONE);
                rightSwitch.setVisibility(GONE);
                rightCheckBox.setVisibility(VISIBLE);
                rightText.setVisibility(GONE);
                break;
            case 3:
                rightIcon.setVisibility(GONE);
                rightCheckBox.setVisibility(GONE);
                rightSwitch.setVisibility(VISIBLE);
                rightText.setVisibility(GONE);
                break;
            case 4:
                rightIcon.setVisibility(VISIBLE);
                rightCheckBox.setVisibility(GONE);
                rightSwitch.setVisibility(GONE);
                rightText.setVisibility(VISIBLE);
                break;
            case 5:
                rightIcon.setVisibility(GONE);
                rightCheckBox.setVisibility(GONE);
                rightSwitch.setVisibility(GONE);
                rightText.setVisibility(VISIBLE);
                break;
        }
    }

    private boolean unusedFlag = false;

    private void initLeftStyle(int leftStyle) {


        switch (leftStyle) {
            case 0:
                leftIcon.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.GONE);
                break;
            case 1:
                // Only makes the text visible; the icon keeps whatever visibility the layout gave
                // it.
                leftText.setVisibility(View.VISIBLE);
                break;
            case 2:
            // Styles 2 and 3 both hide the icon and the text.
            case 3:
                leftIcon.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
                break;
            case 4:
                leftIcon.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        rootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // Passes itemView, which is this row, rather than the clicked root layout v.
                    listener.OnSettingItemClick(itemView);
                }
            }
        });


    }

    public void setChecked(boolean isChecked) {
        // Both controls are updated whatever the right style is, so isSwitcherChecked and
        // isCheckBoxChecked agree after this call even when one of them is hidden.
        rightSwitch.setChecked(isChecked);
        rightCheckBox.setChecked(isChecked);
    }

    public void setLeftText(String leftString) {
        leftText.setText(leftString);
    }

    public void setRightTxt(String str) {
        rightText.setText(str);
    }

    public final boolean isSwitcherChecked() {
        // Reads the switch's checked field directly instead of calling a method.
        return rightSwitch.checked;
    }

    public final boolean isCheckBoxChecked() {
        return rightCheckBox.isChecked();
    }

    private static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the same pixel size maps to fewer sp
        // when fonts are enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        this.listener = listener;
    }

}
