/*
 * Robolectric tests of AppActivity start-up. A normal launch puts the Cocos2dx GL surface view
 * first in the content view, while an instance that is not the task root shows the gl_view_err
 * toast and finishes during create.
 */
package com.prinefen.fish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.game.survive.kb.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithTheEngineGlView() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void secondInstanceShowsErrorAndFinishes() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Set before create because the activity checks whether it is the task root while it is
        // being created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.gl_view_err), ShadowToast.getTextOfLatestToast());
    }
}
