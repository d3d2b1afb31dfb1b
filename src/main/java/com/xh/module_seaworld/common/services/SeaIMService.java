/*
 * Bound service that holds one list of dialogue questions, reached by clients through MyBinder.
 * setIMData stores the list, gives each entry a recorder file path built from its question id, and
 * records the size; next then walks the list one entry at a time while counting how many remain,
 * and resetPosition rewinds the walk. Standard answers are built per question and cached by
 * question id, and the total and average scores sum each entry's own score. onDestroy empties and
 * drops both the list and the cache.
 */
package com.xh.module_seaworld.common.services;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.util.SeaFileUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeaIMService extends Service {
	private static final String TAG = "SeaIMService";
	private List<XHDialogueEntity> mDialogueEntities;
	//缓存题目的标准答案
	private Map<String, List<String>> mAnswerStrMap;
	/**
	 * Entry count, set only when setIMData gets a non-null list; next, resetPosition and
	 * getAvgScore bound their work by it.
	 */
	private int mSize;
	private final String ANSWER_SEPARATOR = "/";
	/**
	 * Index of the entry last returned by next; -1 means next has not yet returned one.
	 */
	private int mCurrentPosition = -1;
	private XHDialogueEntity mCurrentQuestiom;
	/**
	 * Number of entries after the current one, updated by next and resetPosition.
	 */
	private int mRemaindSize=0;

	@Override
	public void onCreate() {
		XHLog.d(TAG, "onCreate");
		super.onCreate();
		mAnswerStrMap = new LinkedHashMap<>();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		XHLog.d(TAG, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		XHLog.d(TAG, "onBind");
		return new MyBinder();
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		XHLog.d(TAG, "unbindService");
		super.unbindService(conn);
	}

	public List<XHDialogueEntity> getIMData() {
		// The first entry is logged only when the list has at least one element.
		if (!SeaWorldUtils.isListEmpty(mDialogueEntities)) {
			XHLog.d(TAG, "getIMData===>" + mDialogueEntities.get(0).getQuestion().getId());
		}
		return mDialogueEntities;
	}

	public int getDataSize() {
		return mSize;
	}

	public int getRemaindSize() {
		return mRemaindSize;
	}

	public void setIMData(List<XHDialogueEntity> iMData) {
		// The caller's list is kept by reference, so the paths set below are set on the caller's
		// own entry objects.
		this.mDialogueEntities = iMData;
		if (mDialogueEntities!=null){
			for (XHDialogueEntity entity : mDialogueEntities) {
				entity.setMyAudioPath(SeaFileUtil.createRecoderFilePath(entity.getQuestion().getId()));
			}
			// A null list leaves mSize and the old path assignments as they were.
			mSize=mDialogueEntities.size();
		}
	}

	@Override
	public void onDestroy() {
		XHLog.d(TAG, "onDestroy");
		// The list is null if setIMData was never called with a non-null list.
		if (mDialogueEntities != null) mDialogueEntities.clear();
		mDialogueEntities = null;
		mAnswerStrMap.clear();
		mAnswerStrMap = null;
		super.onDestroy();
	}

	/**
	 * 获取题目的标准答案集合，结果按题目id缓存
	 *
	 * @param mCurrentQuestion 当前题目
	 * @return List<String>
	 */
	public List<String> getStandardAnswers(XHDialogueEntity mCurrentQuestion) {

		// The cache is recreated here when this is called after onDestroy has dropped it.
		if (mAnswerStrMap==null) mAnswerStrMap = new LinkedHashMap<>();

		String questionId= mCurrentQuestion.getQuestion().getId();
		List<String> answerStrs = mAnswerStrMap.get(questionId);

		// A cached empty list also counts as a hit, so a question with no usable answers is not
		// rebuilt on later calls.
		if (answerStrs!=null) {
			return answerStrs;
		}else{
			answerStrs=new ArrayList<>();
			List<Answer> mAnswerList = mCurrentQuestion.getAnswerList();

			if (!SeaWorldUtils.isListEmpty(mAnswerList)) {

				// Only the first answer of the question is read; later answers are ignored.
				Answer answer = mAnswerList.get(0);

				// Content type 3 gives at most one answer string, type 5 gives one string per
				// answer detail, and any other type leaves the list empty.
				if (answer.getContentType() == 3) {//面板题型:标准答案
					AnswerDetail answerDetail = SeaWorldUtils.getAnswerDetail(answer);
					if (answerDetail != null) {
						answerStrs.add(answerDetail.getAnswerContent());
					}
				} else if (answer.getContentType() == 5) {//面板题型:参考答案
					List<AnswerDetail> mAnswerDetailList = SeaWorldUtils.getAnswerDetails(answer);
					int size = mAnswerDetailList.size();
					for (int i = 0; i < size; i++) {
						answerStrs.add(mAnswerDetailList.get(i).getAnswerContent());
					}
				}
			}

			//缓存标准答案
			mAnswerStrMap.put(questionId,answerStrs);
			XHLog.d(TAG,questionId+"===getStandardAnswers==="+answerStrs);
		}
		return answerStrs;
	}

	public float getTotalScore() {
		float totalScore = 0;

		// Sums every entry's score, including entries that next has not yet reached.
		for (XHDialogueEntity entity:mDialogueEntities){
			float score=  entity.getMyScore();
			totalScore+=score;
		}
		return totalScore;
	}

	public float getAvgScore() {
		if (mSize>0){
			// Example: two entries scoring 80 and 60 give 140 / 2 = 70; with no entries the result
			// is 0 and no division happens.
			return getTotalScore()/mSize;
		}
		return 0;
	}

	public XHDialogueEntity next() {

		// Example with mSize 3, starting at -1: calls return indices 0, 1 and 2 with 2, 1 and 0
		// remaining. A fourth call moves to 3, steps back to 2, returns null and leaves the
		// current question on the last entry.
		if (++mCurrentPosition < mSize) {
			mCurrentQuestiom = mDialogueEntities.get(mCurrentPosition);
			mRemaindSize=mSize-(mCurrentPosition+1);
			return mCurrentQuestiom;
		}else{
			--mCurrentPosition;
			mRemaindSize=mSize-(mCurrentPosition+1);
		}

		return null;
	}

	public void resetPosition(){
		mCurrentPosition = -1;
		mCurrentQuestiom = null;
		// After a reset the whole list counts as remaining until next is called again.
		mRemaindSize=mSize;
	}

	public XHDialogueEntity getCurrentQuestion() {
		return mCurrentQuestiom;
	}

	/**
	 * Hands bound clients the service instance itself, so they call its public methods directly.
	 */
	public class MyBinder extends Binder {
		public SeaIMService getService() {
			return SeaIMService.this;
		}
	}
}
