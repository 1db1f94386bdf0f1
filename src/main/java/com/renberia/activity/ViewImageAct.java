/*
 * Shows one image full screen from the URL in the "image" extra, loaded by Picasso. The close
 * button finishes the activity. A vertical swipe longer than 100 pixels on an unzoomed image
 * slides the image off screen and then finishes.
 */
package com.renberia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renberia.R;
import com.renberia.utills.AppLog;
import com.renberia.utills.TouchImageView;
import com.squareup.picasso.Picasso;

public class ViewImageAct extends AppCompatActivity {

    TouchImageView viewimage;
    ImageView close_image;
    /**
     * downY is the touch-down position and upY the lift position, in the view's coordinates.
     */
    float downY,upY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        close_image = (ImageView) findViewById(R.id.close_image);
        viewimage = (TouchImageView) findViewById(R.id.viewimage);
        Bundle intent_extras =getIntent().getExtras();
        if (intent_extras != null) {
            String image = intent_extras.getString("image");
            AppLog.e("VIEW IMAGE", ">>>" + image);
            // The image is loaded only when extras exist; the same drawable is shown while loading
            // and on failure.
            Picasso.with(this).load(image)
                    .error(R.drawable.ic_nobeer)
                    .placeholder(R.drawable.ic_nobeer)
                    .into(viewimage);
        }
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewimage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int swipe_direction=0;
                        upY = event.getY();
                        // A negative deltaY means the finger moved up. For example, down at 400
                        // and up at 250 give -150, which passes the 100 threshold, so
                        // swipe_direction becomes 1 and the image slides 1000 up.
                        float deltaY = upY - downY;
                        if (Math.abs(deltaY) > 100) {

                            if (deltaY < 0) {
                                swipe_direction = 1;
                            }
                            if (deltaY > 0) {
                                swipe_direction = 2;
                            }

                                // The dismiss swipe applies only at zoom 1.0; a swipe while zoomed
                                // does nothing here.
                                if (viewimage.getCurrentZoom() == 1.0) {
                                    TranslateAnimation tAnimation;
                                    if (swipe_direction == 1) {
                                        tAnimation = new TranslateAnimation(0, 0, 0, -1000);
                                    } else {
                                        tAnimation = new TranslateAnimation(0, 0, 0, 1000);
                                    }
                                    tAnimation.setDuration(500);
                                    tAnimation.setRepeatCount(0);
                                    tAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                                    // setFillAfter keeps the image at its slid-off position until
                                    // finish runs in onAnimationEnd, so the image does not snap
                                    // back.
                                    tAnimation.setFillAfter(true);
                                    tAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            finish();
                                        }
                                    });
                                    viewimage.startAnimation(tAnimation);
                                }
                            }
                        break;
                }
                // Returning false does not consume the event, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }
}
