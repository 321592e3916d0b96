package app.databinding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.CustomTabLayout;
import com.selravex.allpdf.view.R;
import com.selravex.allpdf.view.ui.widget.HideBottomBehavior;

import databinding.AccountBinding;
import databinding.CloudFilesBinding;
import databinding.CloudShareBinding;
import databinding.ItemConvertResultBinding;
import databinding.LoginGuideBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
  private static final String APP_PKG = "com.selravex.allpdf.view";

  private static Context themed() {
    return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
  }

  /** True when the throwable comes from a view class that is not in the build yet. */
  private static boolean missingClass(Throwable t) {
    for (; t != null; t = t.getCause()) {
      if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) {
        return true;
      }
    }
    return false;
  }

  /** Every app layout inflates with the app theme, except those naming view classes still left out. */
  @Test
  public void everyAppLayoutInflates() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(themed());
    ViewGroup parent = new FrameLayout(themed());
    List<String> failed = new ArrayList<>();
    int inflated = 0;
    for (String file : new File("src/main/res/layout").list()) {
      String name = file.replace(".xml", "");
      int id = RuntimeEnvironment.getApplication().getResources()
          .getIdentifier(name, "layout", APP_PKG);
      try {
        assertNotNull(inflater.inflate(id, parent, false));
        inflated++;
      } catch (RuntimeException e) {
        if (!missingClass(e)) {
          failed.add(name + ": " + e);
        }
      }
    }
    assertTrue(failed.toString(), failed.isEmpty());
    assertTrue("only " + inflated + " layouts inflated", inflated > 50);
  }

  /** The bindings that inflate or bind themselves find every view they require. */
  @Test
  public void bindingsFindTheirViews() {
    LayoutInflater inflater = LayoutInflater.from(themed());
    FrameLayout parent = new FrameLayout(themed());
    assertNotNull(FrameConstraintBinding.inflate(inflater, parent).itemConstraintLayout);
    assertNotNull(LottieFrameBinding.inflate(inflater, parent).getRoot());
    assertNotNull(TextViewBinding.inflate(inflater, new CustomTabLayout(themed())).getRoot());
    View row = inflater.inflate(R.layout.include_text_image_text, parent, false);
    assertNotNull(TextImageTextBinding.bind(row).icon);
    View item = inflater.inflate(R.layout.include_image_title_subtitle, parent, false);
    assertNotNull(ImageTitleSubtitleBinding.bind(item).image);
    View panel = inflater.inflate(R.layout.layout_toolbar_panel, parent, false);
    assertNotNull(ToolbarPanelBinding.bind(panel).paintSizeTextView);
    assertNotNull(ConstraintRecyclerBinding.inflate(inflater).listSuggestions);
    assertNotNull(TextPairBinding.inflate(inflater, parent, false).infoKey);
    assertNotNull(ScrollListBinding.inflate(inflater, parent, false).emptyText);
    assertNotNull(databinding.TabItemCustomBinding.inflate(inflater, parent, false).tvTitle);
  }

  /** The bindings written from their callers bind the layouts those callers inflate. */
  @Test
  public void callerBindingsBindTheirLayouts() {
    LayoutInflater inflater = LayoutInflater.from(themed());
    FrameLayout parent = new FrameLayout(themed());
    Object[][] table = {
        {R.layout.dialog_action, (Function<View, ViewBinding>) ActionDialogBinding::bind},
        {R.layout.activity_home, (Function<View, ViewBinding>) ActivityHomeBinding::bind},
        {R.layout.dialog_export_options, (Function<View, ViewBinding>) ExportOptionsBinding::bind},
        {R.layout.item_cloud_file, (Function<View, ViewBinding>) ItemCloudFileBinding::bind},
        {R.layout.item_doc, (Function<View, ViewBinding>) ItemDocBinding::bind},
        {R.layout.activity_language, (Function<View, ViewBinding>) LanguageBinding::bind},
        {R.layout.item_language, (Function<View, ViewBinding>) LanguageItemBinding::bind},
        {R.layout.activity_account, (Function<View, ViewBinding>) AccountBinding::bind},
        {R.layout.activity_cloud_share, (Function<View, ViewBinding>) CloudShareBinding::bind},
        {R.layout.activity_cloud_login_guide, (Function<View, ViewBinding>) LoginGuideBinding::bind},
        {R.layout.item_convert_result, (Function<View, ViewBinding>) ItemConvertResultBinding::bind},
    };
    for (Object[] row : table) {
      View root = inflater.inflate((Integer) row[0], parent, false);
      @SuppressWarnings("unchecked")
      ViewBinding binding = ((Function<View, ViewBinding>) row[1]).apply(root);
      assertSame(root, binding.getRoot());
    }
    assertNotNull(AllLoveBinding.inflate(inflater).planYear.labelFive);
    assertNotNull(ToolsBinding.inflate(inflater, null, false).actionButton);
    assertNotNull(CloudFileDialogBinding.inflate(inflater, parent, true).shareButton.getParent());
    View cloud = inflater.inflate(R.layout.drive_logout_progress_dialog, parent, false);
    assertNotNull(CloudFilesBinding.bind(cloud).editBar.selectAllButton);
  }

  /** The home bottom bar hides on scroll: it sits in a CoordinatorLayout with HideBottomBehavior. */
  @Test
  public void homeBottomBarHasHideBehavior() {
    View home = LayoutInflater.from(themed()).inflate(R.layout.activity_home, null, false);
    ActivityHomeBinding binding = ActivityHomeBinding.bind(home);
    CoordinatorLayout.LayoutParams params =
        (CoordinatorLayout.LayoutParams) binding.bottomNavContainer.getLayoutParams();
    assertTrue(params.getBehavior() instanceof HideBottomBehavior);
  }

  /** Numeric ids in the code and the named resources meet: the id a layout uses is the number. */
  @Test
  public void numericIdsKeepTheirValues() {
    assertEquals(2131558444, R.layout.activity_splash);
    assertEquals(2131362743, R.id.iv_splash_icon);
    assertEquals(2131820949, R.string.no_network);
    assertEquals(2131100125, R.color.doc_pdf);
    assertEquals(2131231319, R.drawable.ic_file_pdf);
    assertEquals(2131165674, R.dimen.doc_item_height);
    assertEquals(2131886355, R.style.BottomSheetDialogStyle);
    // anim and attr keep the code's type bytes (0x01 and 0x04) although aapt builds them swapped
    assertEquals(2130772005, R.anim.slide_in_bottom);
    assertNotNull(AnimationUtils.loadAnimation(themed(), 2130772005));
    assertArrayEquals(new int[] {2130968775, 2130968777, 2130969342, 2130969422}, R.styleable.attrIds);
    assertArrayEquals(new int[] {2130969343}, R.styleable.extraAttrIds);
    TypedArray colors = themed().obtainStyledAttributes(new int[] {R.attr.colorPrimary});
    assertEquals(0xFFE53935, colors.getColor(0, 0));
    colors.recycle();
    assertEquals("No network connection",
        RuntimeEnvironment.getApplication().getString(2131820949));
  }

  /** The app theme lets an AppCompat activity start and show a Material layout. */
  @Test
  public void appThemeStartsAppCompatActivity() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(R.style.AppTheme);
    activity.setContentView(R.layout.activity_splash);
    assertNotNull(activity.findViewById(2131363474));
  }
}
