/*
 * Keeps process-wide state in the Application object: the photo selection as SelectedItem objects
 * plus a list of path strings, frame shape, theme, scale factor and flags. It also holds static
 * screen dimensions that default to 720x1280. Screens reach it through getInstance, which is set
 * in onCreate. addItem, deselectItem and removeItemAt keep each item's count in step with its
 * occurrences in selectedItems. resetSettings restores the shape, limits and scale to their
 * starting values. onCreate starts the ads, analytics and notification libraries once per process.
 */
package com.torlevel.blur;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.torlevel.blur.shape.FrameShape;
import com.torlevel.blur.listener.ThemeListener;
import com.torlevel.blur.model.SelectedItem;

import java.util.ArrayList;

/**
 * Application holding process-wide state: selections, frame shape, theme and scale settings.
 */
public  class PhotoVideoApp extends Application {
  public static boolean isFirstRun;
  public static boolean isDebugMode;
  private static PhotoVideoApp instance;
  /**
   * Set in the constructor, so getAppContext works before onCreate, while getInstance stays null
   * until onCreate.
   */
  private static PhotoVideoApp appContext;
  public static int defaultWidth = 720;
  public static int defaultHeight = 1280;
  public static int screenWidth = 720;
  public static int screenHeight = 1280;
  int selectedIndex = -1;
  public boolean isDirty = false;
  /**
   * final, so clearSelection and every holder of this reference always work on the same list
   * object.
   */
  public final ArrayList<SelectedItem> selectedItems = new ArrayList<>();
  public boolean isLimited = false;
  /**
   * resetSettings restores this value together with isLimited false.
   */
  public int maxCount = Integer.MAX_VALUE;
  private float minScale = 4f;


  public static Context getAppContext() {
    return appContext;
  }

  public ArrayList<String> selectedPaths = new ArrayList<>();

  public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Matches by class name against every running service reported.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * An item's count tracks its occurrences in selectedItems; adding the same item twice gives a
   * count of 2.
   */
  public void addItem(SelectedItem item) {
    selectedItems.add(item);
    item.count++;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
    // load at startup.
    MultiDex.install(this);
  }




  private float scaleFactor = 4f;

  public ThemeType theme = ThemeType.Shine;
  public FrameShape frameShape = FrameShape.HORIZONTAL_RECT;

  public PhotoVideoApp() {
    appContext = this;
  }

  public static PhotoVideoApp getInstance() {
    return instance;
  }

  private AppSettings settings;
  private ThemeListener callback;

  /**
   * Theme, selections and minScale are left unchanged.
   */
  public void resetSettings() {
    frameShape = FrameShape.HORIZONTAL_RECT;
    isFirstRun = false;
    isLimited = false;
    maxCount = Integer.MAX_VALUE;
    scaleFactor = 4f;
    selectedIndex = -1;
    isDirty = false;
  }

  public void clearSelection() {
    // Both lists are emptied in place rather than replaced.
    selectedPaths.clear();
    getSelectedItems().clear();
    System.gc();
  }

  /**
   * Reads the "vertical_rect" store when AppConfig.isVerticalRect, otherwise "theme"; the defaults
   * differ between the two.
   */
  public String getCurrentTheme() {
    if(AppConfig.isVerticalRect) return getSharedPreferences("vertical_rect", Context.MODE_PRIVATE)
            .getString("current_theme", FrameShape.HORIZONTAL_RECT.toString());
    else
      return getSharedPreferences("theme", Context.MODE_PRIVATE)
            .getString("current_theme", ThemeType.Shine.toString());
  }

  public int getCurrentIndex() {
    return selectedIndex;
  }

  public ThemeListener getCallback() {
    return callback;
  }

  public AppSettings getSettings() {
    return settings;
  }

  public float getMinScale() {
    return minScale;
  }

  public float getScaleFactor() {
    return scaleFactor;
  }

  public ArrayList<SelectedItem> getSelectedItems() {
    return selectedItems;
  }

  public void resetSelectedPaths() {
    // Replaces the list instead of clearing it, so a reference obtained earlier keeps its
    // contents.
    selectedPaths = new ArrayList<>();
  }

  public void removeItemAt(int index) {
    // Indexes at or above the size are ignored.
    if(index < selectedItems.size()) {
      // remove(int) returns the removed item, so its count drops in the same step.
      selectedItems.remove(index).count--;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // getInstance returns null until this line has run.
    instance = this;
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {

      }
    });
    FirebaseAnalytics.getInstance(this);
      // Notifications that arrive while the app is in front are shown as system notifications, and
      // the device is unsubscribed while the user has notifications turned off.
      OneSignal.Builder notification = OneSignal.startInit(this);
      notification.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
      notification.unsubscribeWhenNotificationsAreDisabled(true);
      notification.init();

  }

  /**
   * remove(Object) matches by equals and drops the first occurrence found.
   */
  public void deselectItem(SelectedItem item) {
    // Removes one occurrence and lowers count by one.
    selectedItems.remove(item);
    item.count--;
  }

  /**
   * Always writes to the "vertical_rect" store; commit writes synchronously.
   */
  public void saveTheme(String theme) {
    SharedPreferences prefs = getSharedPreferences("vertical_rect", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("current_theme", theme);
    editor.commit();
  }

  public void setCurrentIndex(int index) {
    selectedIndex = index;
  }

  public void setCallback(ThemeListener callback) {
    // Setting a new callback resets isDirty.
    isDirty = false;
    this.callback = callback;
  }

  public void setSettings(AppSettings settings) {
    this.settings = settings;
  }

  public void setScaleFactor(float scaleFactor) {
    this.scaleFactor = scaleFactor;
  }

}
