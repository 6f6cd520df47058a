/*
 * Builds a compound view by inflating a layout that holds an icon and a title text into itself,
 * then fills both from the ImageButtomAndMsg styleable attributes given in XML. The two setters
 * change the icon and the text after construction.
 */
package com.obneBex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obneBex.R;

public class ImageButtomAndMsgNew extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    public ImageButtomAndMsgNew(Context context) {
        // Passing null attrs leaves no attributes to read, so the image and text stay empty and
        // the text color falls back to white.
        this(context, null);
    }

    @SuppressLint("ResourceAsColor")
    public ImageButtomAndMsgNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly, which is
        // what lets findViewById below find imgIcon and txtTitle.
        inflater.inflate(R.layout.uc_image_btn_msg_new, this);

        imageView = (ImageView) findViewById(R.id.imgIoc);
        textView = (TextView) findViewById(R.id.txtTitle);
        //默认字体颜色为黑色
        textView.setTextColor(R.color.black);
        //读取资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageButtomAndMsg);
        Drawable dra = typedArray.getDrawable(R.styleable.ImageButtomAndMsg_btnImage);
        imageView.setImageDrawable(dra);
        String text = typedArray.getString(R.styleable.ImageButtomAndMsg_btnText);
        textView.setText(text);
        // Without a btnTextColor attribute the text turns white, overriding the color set just
        // above.
        int color = typedArray.getColor(R.styleable.ImageButtomAndMsg_btnTextColor, context.getResources().getColor(R.color.white));
        textView.setTextColor(color);
        // The TypedArray must be recycled once all reads are done and must not be used afterwards.
        typedArray.recycle();
    }

    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }

    public void setTextViewText(String text){
        textView.setText(text);
    }
}
