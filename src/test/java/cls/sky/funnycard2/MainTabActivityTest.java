/*
 * Robolectric tests that start a fresh MainTabActivity each time, switch tabs by clicking radio
 * buttons and check fragments, toasts, shared preferences, the points ledger and WeChat share
 * logs. The common path chains tab, pick, fill and click through madeCard: open MakeCard, answer a
 * gallery pick with a red photo, fill name and age, make the card. Each action idles the main
 * looper before asserting.
 */
package cls.sky.funnycard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.OffersView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	/**
	 * Toast for a balance too low to save or open the share menu, compared verbatim.
	 */
	private static final String NO_COINS = "本次操作需要消耗1金币，您的金币不足，赶快免费赚取金币吧。";
	private ActivityController<MainTabActivity> controller;
	private MainTabActivity activity;
	private File photo;

	@Before
	public void start() {
		// These statics outlive the activity; without the reset one test's choice or bitmaps would
		// leak into the next.
		SelectionState.selectedIndex = -1;
		SelectionState.selectedName = "";
		CardBitmaps.headImage = null;
		CardBitmaps.generatedCard = null;
		// The controller is kept so tests can pause and resume this same activity.
		controller = Robolectric.buildActivity(MainTabActivity.class).create().start().resume().visible();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns whatever fragment fills android.R.id.tabcontent after the click, for the caller to
	 * cast.
	 */
	private Object tab(int radioId) {
		activity.findViewById(radioId).performClick();
		idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void fill(String name, String age) {
		((EditText) activity.findViewById(R.id.editText1)).setText(name);
		((EditText) activity.findViewById(R.id.editText2)).setText(age);
	}

	/** MakeCard tab with a head photo picked and a card made. */
	private void madeCard() throws Exception {
		// No template is chosen here; the MakeCard tab turns selectedIndex -1 into template 1 on
		// first open.
		tab(R.id.radio_button_ZhengJian);
		pick(Activity.RESULT_OK);
		fill("张三", "18");
		click(R.id.button_makeCard);
	}

	/** The gallery holds one red 140x166 photo, which answers the pick with the given result. */
	private Uri pick(int result) throws Exception {
		// The content resolver assigns the new row a file path, read back from DATA; writing the
		// red PNG there gives the picked Uri a real, decodable file.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Bitmap red = Bitmap.createBitmap(140, 166, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		Cursor cursor = activity.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		cursor.moveToFirst();
		photo = new File(cursor.getString(0));
		cursor.close();
		photo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(photo)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(R.id.button_choosePic);
		// Consuming the recorded request proves it was ACTION_PICK before the given result is sent
		// back.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(activity).receiveResult(request, result,
				new Intent().setData(picked));
		return picked;
	}

	/**
	 * The WeChat stub logs one line under this tag per sendReq, so entries count shares sent.
	 */
	private List<ShadowLog.LogItem> shares() {
		return ShadowLog.getLogsForTag("WXApi");
	}

	/**
	 * Opens a fresh share menu and clicks the item at index.
	 */
	private void shareItem(int index) {
		click(R.id.button_share);
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(menu).performItemClick(index);
		idle();
	}

	/**
	 * All four tab specs exist, and before any radio button is checked the welcome fragment alone
	 * fills tabcontent.
	 */
	@Test
	public void startShowsTabsAndWelcome() {
		assertNotNull(activity.findViewById(R.id.main_tab));
		for (String tag : new String[] {"chooseType", "makeCard", "getMoney", "welcomePage"}) {
			assertNotNull(shadowOf((TabHost) activity.findViewById(android.R.id.tabhost)).getSpecByTag(tag));
		}
		assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent)
				instanceof WelcomeFragment);
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.tabcontent)).getChildCount());
	}

	/**
	 * One child after three switches means each switch replaces the previous tab's view rather
	 * than stacking it.
	 */
	@Test
	public void radioButtonsSwitchTabs() {
		assertTrue(tab(R.id.radio_ZhongLei) instanceof ChoseType);
		assertTrue(tab(R.id.radio_button_ZhengJian) instanceof MakeCard);
		assertTrue(tab(R.id.radio_button_JiFen) instanceof GetMoney);
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.tabcontent)).getChildCount());
	}

	/**
	 * Row 2 gets highlightColor while row 1 keeps overlayColor; getChildAt indexes visible rows,
	 * which match adapter positions because the list is unscrolled.
	 */
	@Test
	public void choosingARowSelectsAndHighlightsIt() {
		ChoseType choseType = (ChoseType) tab(R.id.radio_ZhongLei);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(50, list.getAdapter().getCount());
		shadowOf(list).performItemClick(2);
		idle();
		assertEquals(2, SelectionState.selectedIndex);
		assertEquals("痴情证", SelectionState.selectedName);
		assertEquals("已选择模版：痴情证", ShadowToast.getTextOfLatestToast());
		assertEquals(choseType.highlightColor, ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
		assertEquals(choseType.overlayColor, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
	}

	/**
	 * Clearing the statics before resume proves that resume reads the choice back from the
	 * preferences pause wrote.
	 */
	@Test
	public void choiceIsKeptAcrossPauseAndResume() {
		tab(R.id.radio_ZhongLei);
		shadowOf((ListView) activity.findViewById(R.id.listView1)).performItemClick(5);
		controller.pause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(5, prefs.getInt("selected", -1));
		assertEquals("吹牛许可证", prefs.getString("selectedName", ""));
		SelectionState.selectedIndex = -1;
		SelectionState.selectedName = "";
		controller.resume();
		assertEquals(5, SelectionState.selectedIndex);
		assertEquals("吹牛许可证", SelectionState.selectedName);
	}

	/**
	 * First open with no template selects template 1. The form is then emptied and switched to
	 * boy, so resume must restore name, age and the girl button from preferences.
	 */
	@Test
	public void formIsKeptAndFirstRunSelectsTemplateOne() {
		tab(R.id.radio_button_ZhengJian);
		assertEquals(1, SelectionState.selectedIndex);
		assertNotNull(activity.findViewById(R.id.imageView1).getBackground());
		fill("李四", "20");
		click(R.id.radioButton_girl);
		controller.pause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("李四", prefs.getString("name", ""));
		assertEquals("女", prefs.getString("sex", ""));
		fill("", "");
		click(R.id.radioButton_boy);
		controller.resume();
		assertEquals("李四", text(R.id.editText1));
		assertEquals("20", text(R.id.editText2));
		assertEquals(R.id.radioButton_girl, ((RadioGroup) activity.findViewById(R.id.myRadioGroup))
				.getCheckedRadioButtonId());
	}

	/**
	 * The 140x166 photo comes back halved to 70x83, so (35, 40) lies inside it and must be red.
	 */
	@Test
	public void pickedPhotoBecomesHeadImageAndSaveDir() throws Exception {
		MakeCard makeCard = (MakeCard) tab(R.id.radio_button_ZhengJian);
		pick(Activity.RESULT_OK);
		assertEquals(70, CardBitmaps.headImage.getWidth());
		assertEquals(83, CardBitmaps.headImage.getHeight());
		assertEquals(Color.RED, CardBitmaps.headImage.getPixel(35, 40));
		assertEquals(photo.getParent(), makeCard.saveDir);
		assertEquals("已成功载入头像图片", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A cancelled pick and an OK pick of a file emptied to zero bytes both load nothing.
	 */
	@Test
	public void cancelledOrUndecodablePickLoadsNothing() throws Exception {
		MakeCard makeCard = (MakeCard) tab(R.id.radio_button_ZhengJian);
		Uri picked = pick(Activity.RESULT_CANCELED);
		assertNull(CardBitmaps.headImage);
		assertNull(makeCard.saveDir);
		assertEquals("未载入图片，如需头像请重新选择！", ShadowToast.getTextOfLatestToast());

		// Keeps the second assertion from passing on the first failure's toast.
		ShadowToast.reset();
		new FileOutputStream(photo).close();
		click(R.id.button_choosePic);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(picked));
		assertNull(CardBitmaps.headImage);
		assertEquals("未载入图片，如需头像请重新选择！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Pixel (5, 5) stands for plain template colour; more than 10 of the 450 pixels in x 310–339,
	 * y 45–59 must differ from it, showing text was drawn there.
	 */
	@Test
	public void makeDrawsTemplateTextAndHead() throws Exception {
		madeCard();
		Bitmap card = CardBitmaps.generatedCard;
		assertEquals("搞笑证件生成完成！！", ShadowToast.getTextOfLatestToast());
		assertEquals(480, card.getWidth());
		assertEquals(300, card.getHeight());
		assertEquals(Color.RED, card.getPixel(420, 80));
		int template = card.getPixel(5, 5);
		int drawn = 0;
		for (int x = 310; x < 340; x++) {
			for (int y = 45; y < 60; y++) {
				drawn += card.getPixel(x, y) != template ? 1 : 0;
			}
		}
		assertTrue(drawn > 10);
		assertNotNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
	}

	/**
	 * Index 50 is one past the last of rows 0–49, so the template check refuses and no card is
	 * made.
	 */
	@Test
	public void makeRefusesEmptyFieldsAndMissingTemplate() {
		tab(R.id.radio_button_ZhengJian);
		fill("张三", "");
		click(R.id.button_makeCard);
		assertEquals("姓名或年龄不能为空，请重新填写！", ShadowToast.getTextOfLatestToast());
		fill("", "18");
		click(R.id.button_makeCard);
		assertEquals("姓名或年龄不能为空，请重新填写！", ShadowToast.getTextOfLatestToast());
		SelectionState.selectedIndex = 50;
		fill("张三", "18");
		click(R.id.button_makeCard);
		assertEquals("请选择证件模版！", ShadowToast.getTextOfLatestToast());
		assertNull(CardBitmaps.generatedCard);
	}

	/**
	 * The JPEG lands in funnyPic beside the picked photo, named selectedName plus digits; the
	 * balance goes from 30 to 29.
	 */
	@Test
	public void saveWritesJpegAndTakesAPoint() throws Exception {
		madeCard();
		SelectionState.selectedName = "痴情证";
		click(R.id.button_savePic);
		File[] saved = new File(photo.getParentFile(), "funnyPic").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("痴情证_\\d+\\.jpg"));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("保存成功，图片已保存到相册里的[funnyPic]文件夹内。"));
		assertEquals(29, OffersManager.getPoints(activity));
	}

	/**
	 * textView3 follows the ledger right after saving, with no tab switch in between.
	 */
	@Test
	public void pointsBalanceFollowsEveryChange() throws Exception {
		madeCard();
		assertEquals("您目前共有30金币", text(R.id.textView3));
		click(R.id.button_savePic);
		assertEquals("您目前共有29金币", text(R.id.textView3));
	}

	/**
	 * Trace: with no picked photo there is no save folder, yet the balance still goes from 30 to
	 * 29. Cut to 0, a save still leaves -1; only then, at a negative balance, comes NO_COINS with
	 * the ledger unchanged.
	 */
	@Test
	public void saveGates() throws Exception {
		tab(R.id.radio_button_ZhengJian);
		click(R.id.button_savePic);
		assertEquals("证件未生成！", ShadowToast.getTextOfLatestToast());
		fill("张三", "18");
		click(R.id.button_makeCard);
		click(R.id.button_savePic);
		assertEquals("未检测到相册路径，无法保存图片！", ShadowToast.getTextOfLatestToast());
		assertEquals(29, OffersManager.getPoints(activity));
		OffersManager.subPoints(activity, 29);
		click(R.id.button_savePic);
		assertEquals(-1, OffersManager.getPoints(activity));
		click(R.id.button_savePic);
		assertEquals(NO_COINS, ShadowToast.getTextOfLatestToast());
		assertEquals(-1, OffersManager.getPoints(activity));
	}

	/**
	 * Item 0 shares to scene 1 with a title built from selectedName, item 1 to scene 0, and item 2
	 * sends nothing; sharing costs no coins.
	 */
	@Test
	public void shareHandsTheCardToWeChat() throws Exception {
		madeCard();
		SelectionState.selectedName = "痴情证";
		shareItem(0);
		shareItem(1);
		shareItem(2);
		assertEquals(2, shares().size());
		String moments = shares().get(0).msg;
		assertTrue(moments, moments.contains(" scene=1 title=送你一张痴情证 ^ ^ thumb="));
		assertTrue(shares().get(1).msg.contains(" scene=0 "));
		assertEquals(30, OffersManager.getPoints(activity));
	}

	/**
	 * The balance is cut to 0 after the menu opens, so the item checks it again. At 0 the share
	 * button itself refuses; resetting dialogs first lets assertNull prove no menu opened.
	 */
	@Test
	public void shareGates() throws Exception {
		madeCard();
		click(R.id.button_share);
		OffersManager.subPoints(activity, 30);
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(menu).performItemClick(0);
		idle();
		assertEquals("金币不足！请免费赚取金币。", ShadowToast.getTextOfLatestToast());
		ShadowDialog.reset();
		click(R.id.button_share);
		assertEquals(NO_COINS, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(shares().isEmpty());
	}

	/**
	 * The offer wall must be adswall's first child once the earn tab opens.
	 */
	@Test
	public void earnPointsTabShowsOfferWall() {
		tab(R.id.radio_button_JiFen);
		assertTrue(((RelativeLayout) activity.findViewById(R.id.adswall)).getChildAt(0) instanceof OffersView);
	}

	/**
	 * The MakeCard tab puts the banner first in adsRl.
	 */
	@Test
	public void makeCardTabShowsBanner() {
		tab(R.id.radio_button_ZhengJian);
		assertTrue(((RelativeLayout) activity.findViewById(R.id.adsRl)).getChildAt(0) instanceof AdView);
	}

	/**
	 * Back raises an exit confirmation with this title, message and positive text; the negative
	 * button must close it.
	 */
	@Test
	public void backAsksBeforeExit() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统提示", shadowOf(dialog).getTitle().toString());
		assertEquals("您确定要退出吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}
}
