// Stand-in for the old support library's AppCompatActivity, named by the served JiaoZi player: nothing extends it, so its instanceof checks are false.
package android.support.v7.app;

/**
 * Extends Object here, unlike the support library's class, which is an Activity.
 */
public class AppCompatActivity {
}
