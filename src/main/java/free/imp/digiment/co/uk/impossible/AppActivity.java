/*
 * Runs the game's activity on top of the cocos2d-x activity and ties the rewarded-video, Facebook
 * and analytics helpers to its lifecycle. onCreate hands this activity to the ad and Facebook
 * helpers before any other callback uses them. The later callbacks reach those helpers through
 * accessors that take no arguments, so they depend on onCreate having run first.
 */
package free.imp.digiment.co.uk.impossible;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ColonyAdhelper.init(this);
        ColonyAdhelper.getInstance().onCreate(savedInstanceState);
        FbHelper.create(this).onCreate(savedInstanceState);
        new GGAnalyticsHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ColonyAdhelper.getInstance().onResume();
        FbHelper.create().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ColonyAdhelper.getInstance().onPause();
        FbHelper.create().onPause();
    }

    @Override
    protected void onDestroy() {
        FbHelper.create().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and share screens answer through here, so the Facebook helper gets each result
        // after the base activity has seen it.
        FbHelper.create().onActivityResult(requestCode, resultCode, data);
    }
}
