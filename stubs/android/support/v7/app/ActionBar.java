// Stand-in for the old support library's ActionBar, named by the served JiaoZi player: never used, as no AppCompatActivity of this name exists.
package android.support.v7.app;

public class ActionBar {
}
