/*
 * Turns question HTML into displayable text. The content is decrypted through ExamBookManager,
 * every <answer>…</answer> block is cut out, and the rest is parsed with Android's Html, where
 * CustomImageGetter decodes inline base64 images and scales them to the screen. loadStemContent
 * follows the same decrypt-and-strip path but hands the result to XHImageGetter, which renders it
 * into a TextView.
 */
package com.xh.module_seaworld.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.TextView;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DrawableUtils;
import com.xh.storageclient.ExamBookManager;
import com.xh.tingsd.commoncore.text.XHImageGetter;

import java.util.regex.Pattern;

public class HtmlUtil {

	/**
	 * 正则过滤答案
	 */
	private static final String REGEX_ANSWER = "<answer>[\\s\\S]*?<\\/answer>";

	/**
	 * 解密并去除答案后解析HTML，图片交由CustomImageGetter处理
	 * @param html 文本
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html) {
		String deciphred = ExamBookManager.decrypt(html);
		deciphred = removeAnswerTags(deciphred);

		return Html.fromHtml(deciphred, new CustomImageGetter(), null);
	}

	public static void loadStemContent(TextView view ,String html){
		// Null or empty input becomes an empty string before it is decrypted.
		if (TextUtils.isEmpty(html)){
			html = "";
		}

		String deciphred = ExamBookManager.decrypt(html);
		deciphred = removeAnswerTags(deciphred);

		XHImageGetter.Companion.of(deciphred)
				.transform(XHImageGetter.ScaleMaxTransformation.create())
				.into(view);
	}

	/**
	 * 解析HTML，图片交由CustomImageGetter处理
	 * @param html 文本
	 * @param isDecipher 是否需要解密
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html, boolean isDecipher) {

		// With isDecipher false the text is parsed exactly as given, so any answer blocks stay in
		// it.
		String decipherHtml = isDecipher ? removeAnswerTags(ExamBookManager.decrypt(html)) : html;

		return Html.fromHtml(decipherHtml, new CustomImageGetter(), null);
	}

	private static String removeAnswerTags(String source) {
		// The pattern is case-insensitive, [\s\S] spans line breaks, and the lazy match ends at
		// the first closing tag. Example: "a<answer>x</answer>b<ANSWER>y</ANSWER>" becomes "ab".
		Pattern pattern = Pattern.compile(REGEX_ANSWER, Pattern.CASE_INSENSITIVE);
		return pattern.matcher(source).replaceAll("");
	}

	/**
	 * 自定义图片处理类
	 */
	public static class CustomImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			// For an empty source, or one that is not a data URI of type img or image, this
			// returns null and Html gets no drawable.
			if (TextUtils.isEmpty(source)) {
				return null;
			}
			Drawable drawable = null;
			float density = 0;

			if (source.startsWith("data:img/") || source.startsWith("data:image/")) {
				// A source without "base64," yields no image.
				int marker = source.indexOf("base64,");
				if (marker < 0) {
					return null;
				}
				// The 7 skips the characters of "base64,": "data:image/png;base64,AAA" leaves
				// "AAA".
				source = source.substring(marker + 7, source.length());
				if (TextUtils.isEmpty(source)) {
					return null;
				}
				byte[] bytes;
				try {
					// Malformed base64 gives null instead of an exception.
					bytes = Base64.decode(source, Base64.DEFAULT);
				} catch (IllegalArgumentException e) {
					return null;
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(XHApplication.getXHApplication().getResources(), bitmap);
				drawable = bitmapDrawable;
				density = XHApplication.getXHApplication().getResources().getDisplayMetrics().density;
				Activity activity = AppUtils.getCurrentActivity();
				WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
				int width = windowManager.getDefaultDisplay().getWidth();
				// Width is scaled by density squared. Example: density 2 and an intrinsic width of
				// 100 give 400, which fits on a 1080-wide screen, so the bounds become 400 by
				// height times 4. Wider images get the full screen width and a height scaled by
				// DrawableUtils.getimage.
				if (bitmapDrawable.getIntrinsicWidth() * density * density > width) {
					bitmapDrawable.setBounds(0, 0, width, (int) (DrawableUtils.getimage(bitmapDrawable.getIntrinsicWidth(), width) * bitmapDrawable.getIntrinsicHeight()));
				} else {
					bitmapDrawable.setBounds(0, 0, (int) (bitmapDrawable.getIntrinsicWidth() * density * density), (int) (bitmapDrawable.getIntrinsicHeight() * density * density));
				}

				return drawable;
			}

			return drawable;
		}
	}
}
