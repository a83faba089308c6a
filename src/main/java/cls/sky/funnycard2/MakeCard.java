/*
 * Builds a joke certificate image from a drawable template, a picked photo and the typed name, age
 * and sex, then saves or shares it. onActivityResult turns a gallery pick into a 70x83 head in
 * CardBitmaps.headImage and remembers the photo's folder. generateCard draws the text and head
 * onto the template chosen in SelectionState and stores the result in CardBitmaps.generatedCard,
 * which saveCard and the context-menu handlers read back. Form fields persist in default
 * SharedPreferences between onPause and onResume, and the OffersManager point balance gates saving
 * and sharing.
 */
package cls.sky.funnycard2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.appoffers.OffersManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeCard extends Fragment {

	private Bitmap sourceBitmap = null;
	/**
	 * Host activity, set in onAttach and used as the Context for toasts, preferences,
	 * OffersManager and ads; it is null before onAttach.
	 */
	Context activity;
	/**
	 * Scaled head. It is recycled and nulled once CardBitmaps holds its copy, and again by the
	 * choose-picture button.
	 */
	Bitmap headBitmap = null;
	View rootView = null;
	ImageView cardImage = null;
	/**
	 * Folder of the last picked photo; saveCard writes under it and does not save while it is
	 * null.
	 */
	String saveDir = null;
	static int PICK_IMAGE_REQUEST = 1;
	/**
	 * Template drawable ids indexed by SelectionState.selectedIndex, filled in onCreateView.
	 */
	int[] cardTemplates;
	Button choosePicButton = null;
	Button makeButton = null;
	Button shareButton = null;
	Button savePicButton = null;
	EditText nameEdit = null;
	EditText ageEdit = null;
	TextView pointsText = null;
	RadioGroup sexGroup = null;
	
	private IWXAPI wxApi = null;

	/**
	 * Only a successful pick with data that decodes loads a head image. A cancelled or empty pick
	 * for this request, or a file that does not decode, only shows a hint toast.
	 */
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
				&& data != null) {
			Uri uri = data.getData();
			String filePath = null;

			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Resolves the content Uri to a file path through the DATA column; the path feeds both
			// decoding and saveDir.
			Cursor cursor = activity.getContentResolver().query(uri,
					filePathColumn, null, null, null);

			cursor.moveToFirst();

			filePath = cursor.getString(cursor.getColumnIndex(
					filePathColumn[0])); // 图片的地址

			cursor.close();

			// 获得图片所在文件夹
			if (filePath != null) {
				// Example: /sdcard/DCIM/a.jpg gives saveDir /sdcard/DCIM; a slash at index 0, or
				// no slash, leaves saveDir unchanged.
				int slash = filePath.lastIndexOf("/");
				if (slash > 0) {
					saveDir = filePath.substring(0, slash);
				}
			}

			// 从文件加载源图片
			TypedValue value = new TypedValue();
			Options options = new Options();
			options.inTargetDensity = value.density;
			// Decodes at half width and half height to keep the bitmap small before the scale
			// below.
			options.inSampleSize = 2;
			sourceBitmap = BitmapFactory.decodeFile(filePath, options);
			if (sourceBitmap == null) {
				ToastMessage toast = new ToastMessage("未载入图片，如需头像请重新选择！",
						activity);
				toast.show();
				return;
			}

			// 生成封装的头像图片
			Matrix matrix = new Matrix();
			// Scales to 70 by 83 pixels whatever the source ratio, matching the 70x83 source rect
			// generateCard reads; a 140x166 decode scales by 0.5 both ways.
			matrix.postScale(70f / sourceBitmap.getWidth(),
					83f / sourceBitmap.getHeight());
			headBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
					true);
			// generateCard uses this stored copy, which is why headBitmap and sourceBitmap can be
			// recycled just below.
			CardBitmaps.setHeadImage(headBitmap);

			ToastMessage toast = new ToastMessage("已成功载入头像图片",
					activity);
			toast.show();
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				sourceBitmap.recycle();
				sourceBitmap = null;
			}

			if (headBitmap != null && !headBitmap.isRecycled()) {
				headBitmap.recycle();
				headBitmap = null;
			}

		} else if (requestCode == PICK_IMAGE_REQUEST) {
			ToastMessage toast = new ToastMessage("未载入图片，如需头像请重新选择！",
					activity);
			toast.show();
		}
	}

	/**
	 * Returns false after a toast when the index is out of range or name or age is empty.
	 * Otherwise it stores the card in CardBitmaps.generatedCard and returns true. The template is
	 * decoded before the name and age check.
	 */
	boolean generateCard() {
		int index = SelectionState.selectedIndex;
		if (index < 0 || index >= cardTemplates.length) {
			ToastMessage toast = new ToastMessage("请选择证件模版！",
					activity);
			toast.show();
			return false;
		}
		Resources res = getResources();
		int templateId = cardTemplates[index];
		TypedValue value = new TypedValue();
		// The target density is the resource's own density, so the bitmap keeps its pixel size and
		// the fixed coordinates below land on the same spots on every screen.
		res.getValue(templateId, value, true);
		Options options = new Options();
		options.inTargetDensity = value.density;
		Bitmap orig = BitmapFactory.decodeResource(res, templateId, options);
		Bitmap bitmap = orig.copy(Bitmap.Config.ARGB_8888, true);
		String name = nameEdit.getText().toString();
		String age = ageEdit.getText().toString();

		RadioButton sexButton = (RadioButton) rootView.findViewById(sexGroup
				.getCheckedRadioButtonId());
		// Falls back to 男 when no radio button is checked.
		String sex = "男";
		if (sexButton != null)
			sex = sexButton.getText().toString();
		if (name.length() < 1 || age.length() < 1) {
			ToastMessage toast = new ToastMessage("姓名或年龄不能为空，请重新填写！",
					activity);
			toast.show();
			return false;
		}

		// 生成证件图片
		int virtualWidth = bitmap.getWidth();
		int virtualHeight = bitmap.getHeight();
		// The template is drawn onto a new RGB_565 bitmap of the same size, which becomes the
		// card.
		Bitmap resultImage = Bitmap.createBitmap(virtualWidth, virtualHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(resultImage);
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, virtualWidth,
				virtualHeight), null); // 画出模版

		Rect srcRect = new Rect();
		Rect dstRect = new Rect();

		Paint paint = new Paint();
		paint.setColor(Color.rgb(100, 100, 100));
		paint.setAntiAlias(true);
		paint.setTextSize(14);
		paint.setFilterBitmap(true);
		canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		// Positions are fixed pixels in template coordinates; the name is drawn a second time at
		// 360,148.
		canvas.drawText(name, 310, 58, paint); // 姓名
		canvas.drawText(sex, 310, 78, paint); // 性别
		canvas.drawText(age, 310, 98, paint); // 年龄
		canvas.drawText(name, 360, 148, paint);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日",
				java.util.Locale.CHINA);
		Date date = new Date();
		String datetime = dateFormat.format(date);
		paint.setTextSize(10);
		canvas.drawText(datetime, 370, 272, paint); // 日期
		// Card number is month, day and seconds: 5 March at 12:34:56 gives 030556.
		SimpleDateFormat numberFormat = new SimpleDateFormat("MMddss",
				java.util.Locale.CHINA);
		String number = numberFormat.format(date);
		canvas.drawText(number, 410, 285, paint); // 证件编号

		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = 70;
		srcRect.bottom = 83;
		// The destination is 70 wide (389 to 459) and 83 tall (36 to 119), the same as the source
		// rect, so the head is drawn unscaled.
		dstRect.left = 389;
		dstRect.top = 36;
		dstRect.bottom = 119;
		dstRect.right = 459;
		// Without a picked head the card is made with no photo.
		if (CardBitmaps.headImage != null) {

			canvas.drawBitmap(CardBitmaps.headImage, srcRect, dstRect, paint); // 写入头像

		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		CardBitmaps.setGeneratedCard(resultImage);
		ToastMessage toast = new ToastMessage("搞笑证件生成完成！！",
				activity);
		toast.show();
		canvas.restore();
		return true;
	}

	/**
	 * Writes the card as a JPEG at quality 80 to saveDir/funnyPic/fileName_millis.jpg, so name X
	 * at time 1000 becomes saveDir/funnyPic/X_1000.jpg, then toasts the outcome. With no saveDir
	 * nothing is written. A file that cannot be opened throws IOException before any toast.
	 */
	void saveCard(Bitmap cardImage, String fileName) throws IOException {
		String message = "生成" + fileName + "保存失败！";
		if (saveDir != null) {
			String newDir = saveDir + "/funnyPic/";
			String newName = "_" + String.valueOf(new Date().getTime()) + ".jpg";
			File dir = new File(newDir);
			if (!dir.exists()) {
				// mkdir creates only this last folder; saveDir already exists because a photo was
				// picked from it.
				dir.mkdir();
			}
			File saveFile = new File(newDir + fileName + newName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(saveFile));
			// The success message replaces the failure message only when compress reports success.
			if (cardImage.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
				message = fileName + newName + "保存成功，图片已保存到相册里的[funnyPic]文件夹内。";
			}
			bos.flush();
			bos.close();
		} else {
			message = "未检测到相册路径，无法保存图片！";
		}
		ToastMessage toast = new ToastMessage(message, activity);
		toast.show();
	}

	final int getPoints() {
		return OffersManager.getPoints(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.makecard, container, false);
		// Fifty template ids. Their order must follow ChoseType.certTypes, because both arrays are
		// indexed by SelectionState.selectedIndex.
		cardTemplates = new int[] {
				R.drawable.bianren,
				R.drawable.buyaolian,
				R.drawable.chiqing,
				R.drawable.chunan,
				R.drawable.chunv,
				R.drawable.cuiniu,
				R.drawable.cuiniuboshi,
				R.drawable.dushen,
				R.drawable.funv,
				R.drawable.guaiguai,
				R.drawable.guanggun,
				R.drawable.guanshui,
				R.drawable.hafoumba,
				R.drawable.haonanren,
				R.drawable.haoshimin,
				R.drawable.huyou,
				R.drawable.jianghu,
				R.drawable.jianqiao,
				R.drawable.konglong,
				R.drawable.laogong,
				R.drawable.laopo,
				R.drawable.liaotian,
				R.drawable.lvshi,
				R.drawable.maiba,
				R.drawable.mengnv,
				R.drawable.mm,
				R.drawable.mofashi,
				R.drawable.niujin,
				R.drawable.paoniu,
				R.drawable.piaochang,
				R.drawable.qianshui,
				R.drawable.qinghuayy,
				R.drawable.qqxianjin,
				R.drawable.qzone,
				R.drawable.selang,
				R.drawable.shaonv,
				R.drawable.shashou,
				R.drawable.shilian,
				R.drawable.shoufu,
				R.drawable.shuaige,
				R.drawable.shunv,
				R.drawable.tiancai,
				R.drawable.tongjiling,
				R.drawable.tufei,
				R.drawable.tufu,
				R.drawable.wanglian,
				R.drawable.xingqi,
				R.drawable.xinli,
				R.drawable.yingdi,
				R.drawable.zhenghun };
		nameEdit = (EditText) rootView.findViewById(R.id.editText1);
		ageEdit = (EditText) rootView.findViewById(R.id.editText2);
		sexGroup = (RadioGroup) rootView.findViewById(R.id.myRadioGroup);
		pointsText = (TextView) rootView.findViewById(R.id.textView3);
		choosePicButton = (Button) rootView
				.findViewById(R.id.button_choosePic);
		// Each button gets its own listener instance, which picks the action by comparing the
		// clicked view with these fields.
		choosePicButton.setOnClickListener(new ButtonClickListener(this));
		makeButton = (Button) rootView.findViewById(R.id.button_makeCard);
		makeButton.setOnClickListener(new ButtonClickListener(this));
		savePicButton = (Button) rootView.findViewById(R.id.button_savePic);
		savePicButton.setOnClickListener(new ButtonClickListener(this));
		shareButton = (Button) rootView.findViewById(R.id.button_share);
		shareButton.setOnClickListener(new ButtonClickListener(this));
		cardImage = (ImageView) rootView.findViewById(R.id.imageView1);

		OffersManager.setPointsChangeListener(new PointsListener(this));
		this.wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
		this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Lets rootView.showContextMenu(), called by the share button, build its menu through
		// onCreateContextMenu.
		rootView.setOnCreateContextMenuListener(this);
		// 广告
		RelativeLayout adsTopRl = (RelativeLayout) rootView
				.findViewById(R.id.adsRl);
		// 创建广告View
		AdView adView = new AdView(activity);
		adsTopRl.addView(adView);

		return rootView;
	}

	@Override
	public final void onResume() {

		SharedPreferences data = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// Stored values win; the current static values serve as defaults when nothing is stored.
		SelectionState.selectedIndex = data.getInt("selected",
				SelectionState.selectedIndex);
		SelectionState.selectedName = data.getString("selectedName",
				SelectionState.selectedName);
		nameEdit.setText(data.getString("name", ""));
		ageEdit.setText(data.getString("age", ""));
		String sex = data.getString("sex", "男");
		// Anything other than 女, including the default 男, checks the boy button.
		if (sex.equals("女"))
			sexGroup.check(R.id.radioButton_girl);
		else
			sexGroup.check(R.id.radioButton_boy);
		// On first run nothing is stored and the index stays -1, so 30 points are granted,
		// template 1 is selected and the index is saved. Later resumes read a non-negative value
		// and skip this block.
		if (SelectionState.selectedIndex < 0) {
			OffersManager.addPoints(activity, 30);
			SelectionState.selectedIndex = 1;
			SharedPreferences.Editor editor = data.edit();
			editor.putInt("selected", SelectionState.selectedIndex);
			editor.commit();

		}

		if (SelectionState.selectedIndex >= 0)
			cardImage.setBackgroundResource(cardTemplates[SelectionState.selectedIndex]);
		super.onResume();
	}

	/**
	 * Saves the form fields to preferences, which onResume() reads back.
	 */
	@Override
	public final void onPause() {
		SharedPreferences data = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = data.edit();
		editor.putString("name", nameEdit.getText().toString());
		editor.putString("age", ageEdit.getText().toString());
		// Sex is stored as the button's label, and onResume() compares it with "女" to pick the radio
		// button.
		RadioButton sexButton = (RadioButton) rootView.findViewById(sexGroup
				.getCheckedRadioButtonId());
		if (sexButton != null)
			editor.putString("sex", sexButton.getText().toString());
		else {
			editor.putString("sex", "男");
		}
		editor.commit();

		super.onPause();
	}

	@Override
	public final void onStop() {
		super.onStop();

	}

	@Override
	public final void onAttach(Activity activity) {

		super.onAttach(activity);
		// The cast requires MainTabActivity as the host; any other activity throws
		// ClassCastException.
		this.activity = ((MainTabActivity) activity);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("分享到微信：");
		// Ids 1 and 2 choose the share target in onContextItemSelected; id 3 cancels.
		menu.add(0, 1, 0, "朋友圈");
		menu.add(0, 2, 0, "好    友");
		menu.add(0, 3, 0, "取    消");
	}

	/**
	 * Thumbnail width in pixels; the height is fixed at 95.
	 */
	private static final int THUMB_SIZE = 150;

	@Override
	public final boolean onContextItemSelected(final MenuItem item) {
		// The request is built before the item is checked. It reads CardBitmaps.generatedCard,
		// which is set whenever the share button opens this menu.
		byte[] output = BitmapUtil.toByteArray(CardBitmaps.generatedCard, false);
		Bitmap bmp = BitmapFactory.decodeByteArray(output, 0, output.length);
		final WXImageObject imageObject = new WXImageObject(bmp);
		final WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		Bitmap bitmap = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
				95, true);
		bmp.recycle();
		msg.thumbData = BitmapUtil.toByteArray(bitmap, true);
		msg.title = "送你一张" + SelectionState.selectedName + " ^ ^";
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds makes the transaction tag differ from call to call.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// points > 0 gates both targets; with no points a toast is shown and the item still counts
		// as handled.
		final int points = getPoints();
		switch (item.getItemId()) {
		// Cancel returns without sending.
		case 3:
		case 4: {
			return true;
		}
		case 1: {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			if (points > 0) {
				this.wxApi.sendReq(req);
				break;
			}
			final ToastMessage toast = new ToastMessage("金币不足！请免费赚取金币。",
					activity);
			toast.show();
			break;
		}
		case 2: {
			req.scene = SendMessageToWX.Req.WXSceneSession;
			if (points > 0) {
				this.wxApi.sendReq(req);
				break;
			}
			final ToastMessage toast = new ToastMessage("金币不足！请免费赚取金币。",
					activity);
			toast.show();
			break;
		}
		// Ids not matched above go to the default handling.
		default: {
			return super.onContextItemSelected(item);
		}
		}
		return true;
	}

}
