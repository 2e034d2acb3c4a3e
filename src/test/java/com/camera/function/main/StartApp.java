/*
 * Drives a whole app start in one test. It registers a back-facing camera, runs every
 * IntentService the Application queued, then launches the app twice from its launcher intent.
 * launch follows each activity's next started activity for at most MAX_SCREENS screens and prints
 * the visible text of each. When a screen starts nothing itself, it taps the privacy start button.
 * Output goes to standard out; nothing is asserted.
 */
package com.camera.function.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import com.camera.function.main.ui.ShadowPictureCamera;
import com.camera.sketch.camera.pencil.R;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application, then the launcher
 * activity and each activity it starts in turn, printing what each screen shows; then it starts the
 * app a second time. The simulated device has one back camera, with a phone's picture and video
 * sizes (ShadowPictureCamera). Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class StartApp {
    /**
     * Caps how many screens one launch follows, so activities that keep starting one another still
     * end the loop; with 3, the launcher and at most two follow-up screens are shown.
     */
    private static final int MAX_SCREENS = 3;

    @Test
    public void start() {
        // Registers camera id 0 as back-facing before any activity is built, so code that queries
        // Camera info finds one camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName() + " created");
        // Services are drained only here, once; services queued later by activities are not run.
        runStartedServices(application);
        System.out.println("First start:");
        launch(application);
        // The second launch reuses the same Application and anything the first run stored, so it
        // shows the app as seen on a later start.
        System.out.println("Second start:");
        launch(application);
    }

    /** Runs each IntentService the app has started, as Android would, on the calling thread. */
    private static void runStartedServices(Application application) {
        Intent service;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty, including any services queued by the services just run.
        while ((service = shadowOf(application).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> serviceClass =
                        Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class);
                // create, handleIntent and destroy run the service synchronously on the test
                // thread, in the order a real IntentService goes through.
                Robolectric.buildIntentService(serviceClass, service).create().handleIntent().destroy();
                System.out.println("Service: " + serviceClass.getName() + " ran");
            } catch (ClassNotFoundException | ClassCastException e) {
                System.out.println("Service " + service.getComponent().getClassName() + " not run: " + e);
            }
        }
    }

    private static void launch(Application application) {
        // Starts from the package's launcher intent; if the manifest declares none, the intent is
        // null and the loop body never runs.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> activityClass;
            try {
                activityClass = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A started activity whose class is not on the test classpath ends this launch
                // instead of failing the test.
                System.out.println("Screen " + name + " is not in the build; stopping here.");
                return;
            }
            // An activity that finishes in onCreate goes no further, as on a device.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).create();
            Activity activity = controller.get();
            // Only an activity still running after onCreate goes on to start, postCreate, resume
            // and visible; a finished one is printed with a marker instead.
            if (!activity.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            System.out.println("Screen: " + name + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            // The next activity this one started becomes the following screen; null ends the loop
            // unless the privacy button below yields one.
            intent = shadowOf(activity).getNextStartedActivity();
            View start = activity.findViewById(R.id.privacy_start);
            // When the screen started nothing but shows the privacy start button, the button is
            // clicked and the main looper idled for one second. This lets delayed posted work run
            // before the started activity is checked again.
            if (intent == null && start != null && start.getVisibility() == View.VISIBLE) {
                // The cast assumes privacy_start is a TextView, such as a Button.
                System.out.println("  (tap " + ((TextView) start).getText() + ")");
                start.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Prints the text of every visible TextView in the tree, depth first. A hidden view hides its
     * whole subtree, and children keep the same indent, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped so that layout-only widgets add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
