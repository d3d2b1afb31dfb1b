/*
 * Turns a cloud speech-assessment result into a whole-number score for a reading exercise. The
 * first getScore reads a JSON list of per-piece scores, finds each piece in the reference text in
 * order, paints it into a BabushkaText by score band and averages the pieces. The second getScore
 * decodes the full response into the nested R model, walks the sentence pieces, and where a target
 * word lists alternatives separated by slashes it keeps only the best-scoring alternative. Both
 * return 0 when the result cannot be matched to the text.
 */
package com.xh.library.voicesdk.engine.xs;

import android.graphics.Color;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.xh.library.voicesdk.utils.JsonUtil;
import com.xh.library.voicesdk.utils.ScoreUtil;
import com.xh.library.voicesdk.view.BabushkaText;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:指读题
 */
public class XianShengPredUtil {
    /**
     * @description:获取分数
     */
    public static int getScore(String result, BabushkaText tv, String refText) {
        // The view is reset before any piece is added; a null result is treated as empty, which
        // shows the plain reference text and scores 0.
        if (tv != null) tv.reset();
        if (result == null)
            result = "";
        if ("".equals(result)) {
            if (tv != null && refText != null)
                tv.setText(refText);
            return 0;
        }
        List<Detail> details = JsonUtil.listFromJson(result,
                new TypeToken<List<Detail>>() {
                }.getType());
        // A null list from JsonUtil.listFromJson is handled the same way as an empty result.
        if (details == null) {
            if (tv != null && refText != null)
                tv.setText(refText);
            return 0;
        }
        // score is a float sum and count the number of matched pieces; with an empty list the
        // final 0f/0 is NaN, which the int cast turns into 0.
        float score = 0;
        int count = 0;
        for (Detail detail : details) {
            String txt = detail.getChars();
            // Piece scores pass through ScoreUtil.change before banding; a changed score from 1 to
            // 59 is raised to 60 when ScoreUtil.checkScore accepts the piece's text, while 0 stays
            // 0.
            int piece_score = ScoreUtil.change(detail.getScore());
            if (piece_score > 0 && piece_score < 60 && ScoreUtil.checkScore(txt)) {//符号加分修正
                piece_score = 60;
            }
            score += piece_score;
            // refText is consumed from the left, so each piece must be found after the previous
            // one; if any piece is missing, or refText is null, the whole result is 0 and display
            // is not called.
            int index = refText == null ? -1 : refText.indexOf(txt);
            if (index < 0)
                return 0;
            count++;
            // Text before the piece is added with default styling so the shown text keeps the
            // reference's spacing and punctuation.
            if (tv != null)
                tv.addPiece(new BabushkaText.Piece.Builder(refText.substring(0,
                        index)).build());
            refText = refText.substring(index);
            int length = txt.length();
            // Bands: 75 and above, 50 to 74, and below 50 each get their own color.
            if (piece_score >= 75) {
                if (tv != null)
                    tv.addPiece(new BabushkaText.Piece.Builder(refText.substring(0,
                            length)).textColor(Color.parseColor("#05c47f")).build());
            } else if (piece_score >= 50) {
                if (tv != null)
                    tv.addPiece(new BabushkaText.Piece.Builder(refText.substring(0,
                            length)).textColor(Color.parseColor("#000000")).build());
            } else {
                if (tv != null)
                    tv.addPiece(new BabushkaText.Piece.Builder(refText.substring(0,
                            length)).textColor(Color.parseColor("#ea2121")).build());
            }
            // Drops the matched piece so the next search starts after it.
            try {
                refText = refText.substring(txt.length());
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
        // Reached only when every piece matched.
        if (tv != null)
            tv.display();
        // The cast truncates, so an average of 66.5 returns 66.
        return (int) (score / count);
    }

    /**
     * @param result：云端返回成绩
     * @description:通过多个答案中最佳答案获取最高分数
     */
    public static int getScore(String result, String text, String[] words) {
        // Returns a weighted average: ordinary pieces count once each, and each target word counts
        // with the number of pieces in its best alternative.
        if (result == null)
            result = "";
        // Each slash-separated entry such as "hi/hello" has its first form in text replaced by all
        // forms joined with spaces, so "say hi" becomes "say hi hello" and the pieces for every
        // alternative can be found in text in turn. replace changes every occurrence of the first
        // form.
        if (words != null) {
            for (String word : words) {
                String[] strings = word.split("/");
                if (strings != null && strings.length != 0) {
                    text = text.replace(strings[0],
                            word.replace("/", " "));
                }
            }
        }
        R r = JsonUtil.fromUrlDecodeJson(result, R.class);
        List<Detail> details = null;
        // Any failure reaching result.details[0].snt_details, including a null decode, an empty
        // details list or a missing field, is caught here and scores 0.
        try {
            details = r.getResult().getDetails().get(0).getSntDetails();
        }catch (Exception e){
            Log.e("Exception", e.toString());
            return 0;
        }
        if (details == null)
            return 0;
        // index is the position of the next pending entry in words, and tmps gathers the pieces of
        // the word being matched until all i of them have arrived.
        int index = 0;
        int i = 0;// 当前训练单词的词汇个数
        String word = null;// 当前训练单词
        boolean inWord = false;// 是否正在匹配当前训练单词
        List<Detail> tmps = new ArrayList<>();
        int score = 0;
        int count = 0;
        // Example: text "say hi", words {"hi/hello"}, pieces say 80, hi 60, hello 90: "say" is
        // scored normally, "hi" starts at the word's position 1 in " hi hello" and is collected,
        // "hello" completes it, the alternatives average 60 and 90, so 90 is kept with weight 1
        // and the result is (80+90)/2 = 85.
        for (Detail detail : details) {
            // A new target is loaded only after the previous one is finished; i is its total piece
            // count across all alternatives, e.g. 2 for "hi/hello" and 3 for "a cat/cat".
            if (word == null && words != null && index < words.length) {
                word = words[index].trim();
                i = word.replace("/", " ").split(" ").length;
            }

            // -2 never equals an index found by indexOf, so a piece seen while already inside a
            // word, or with no target left, cannot start a new word match.
            int wordm = -2;
            String txt = detail.getChars();
            int piece_score = detail.getScore();

            // A piece not found in the remaining text aborts the whole score with 0.
            int index2 = text.indexOf(txt);
            if (index2 < 0)
                return 0;
            if (!inWord && word != null) {
                // The word's position is taken before text is cut, so both positions are measured
                // in the same string; a piece starts the word only if it begins exactly where the
                // joined alternatives begin.
                wordm = text.indexOf(word.replace("/", " "));
            }
            text = text.substring(index2);
            try {
                text = text.substring(txt.length());
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
            if (wordm == index2) {
                inWord = true;
            }
            // Pieces of a word stay out of the running total until the last one arrives.
            if (inWord && i > 1) {
                tmps.add(detail);
                i--;
            } else if (inWord && i == 1) {
                tmps.add(detail);
                i--;
                // Each alternative takes its own token count of pieces from the front of tmps, in
                // the order written; the one with the highest integer average wins, a tie going to
                // the later alternative, and it adds its average times its token count.
                String[] se = word.split("/");
                int count2 = 0;
                int score2 = 0;
                for (String s : se) {
                    s = s.trim();
                    int tmp = s.split(" ").length;
                    if (tmp == 0)
                        continue;
                    int scoreCount2 = 0;
                    int j = 0;
                    while (j < tmp) {
                        scoreCount2 += (tmps.get(0)).getScore();
                        tmps.remove(0);
                        j++;
                    }
                    // Integer division, so pieces scoring 75 and 76 average to 75.
                    scoreCount2 = scoreCount2 / tmp;
                    if (scoreCount2 >= score2) {
                        score2 = scoreCount2;
                        count2 = tmp;
                    }
                }
                score += (score2 * count2);
                count += count2;
                // Moves on to the next target word and clears the match state so the following
                // pieces are scored normally.
                index++;
                tmps.clear();
                word = null;
                inWord = false;
            } else {
                // Pieces outside any target word add their raw score, without the ScoreUtil.change
                // step or the 60 floor used by the other overload.
                score += piece_score;
                count++;
            }
        }
        // Integer division. With no pieces, count is 0 and the score is 0.
        return count == 0 ? 0 : score / count;
    }

    /**
     * Gson-mapped model of the decoded response; getScore reads only result, then its first
     * details entry and that entry's snt_details list.
     */
    class R {
        private String refText;
        private String audioUrl;
        private String applicationId;
        private String recordId;
        private String dtLastResponse;
        private String tokenId;
        private int eof;
        private Params params;
        private Result result;

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getRefText() {
            return refText;
        }

        public void setRefText(String refText) {
            this.refText = refText;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public String getDtLastResponse() {
            return dtLastResponse;
        }

        public void setDtLastResponse(String dtLastResponse) {
            this.dtLastResponse = dtLastResponse;
        }

        public int getEof() {
            return eof;
        }

        public void setEof(int eof) {
            this.eof = eof;
        }
    }

    /**
     * Nested params object of the response, split into app, audio and request parts; none is read
     * here.
     */
    class Params {
        private App app;
        private Audio audio;
        private Request request;

        public App getApp() {
            return app;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public Audio getAudio() {
            return audio;
        }

        public void setAudio(Audio audio) {
            this.audio = audio;
        }

        public Request getRequest() {
            return request;
        }

        public void setRequest(Request request) {
            this.request = request;
        }
    }

    /**
     * Score block of the response; only details is read by this class. Its fields are declared
     * among the accessors, and each maps by its own name.
     */
    class Result {
        private int fluency;
        private int overall;
        private int accuracy;
        private List<Details> details;
        private Info info;
        private int systime;
        private String res;

        public int getFluency() {
            return fluency;
        }

        public void setFluency(int fluency) {
            this.fluency = fluency;
        }

        public int getOverall() {
            return overall;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public int getPrecision() {
            return precision;
        }

        public void setPrecision(int precision) {
            this.precision = precision;
        }

        public int getSystime() {
            return systime;
        }

        public void setSystime(int systime) {
            this.systime = systime;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        private int precision;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        private int rank;

        private int pron;
        private int wavetime;

        public int getPron() {
            return pron;
        }

        public void setPron(int pron) {
            this.pron = pron;
        }

        public int getWavetime() {
            return wavetime;
        }

        public void setWavetime(int wavetime) {
            this.wavetime = wavetime;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        private int delaytime;

        public int getDelaytime() {
            return delaytime;
        }

        public void setDelaytime(int delaytime) {
            this.delaytime = delaytime;
        }

        private int integrity;

        public int getIntegrity() {
            return integrity;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }

        private int pretime;

        public int getPretime() {
            return pretime;
        }

        public void setPretime(int pretime) {
            this.pretime = pretime;
        }

        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * One assessed unit; the snt_details key maps to the per-piece list that the second getScore
     * walks.
     */
    class Details {
        private Fluency fluency;
        private String text;
        private int score;
        @SerializedName("snt_details")
        private List<Detail> sntDetails;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public Fluency getFluency() {
            return fluency;
        }

        public void setFluency(Fluency fluency) {
            this.fluency = fluency;
        }

        public List<Detail> getSntDetails() {
            return sntDetails;
        }

        public void setSntDetails(List<Detail> sntDetails) {
            this.sntDetails = sntDetails;
        }
    }

    /**
     * One scored piece: char maps to chars, the text searched for in the reference text, and score
     * is its raw score; dp_type maps to dpType and is not read here.
     */
    class Detail {
        @SerializedName("dp_type")
        private int dpType;
        private int score;
        @SerializedName("char")
        private String chars;

        public int getDpType() {
            return dpType;
        }

        public void setDpType(int dpType) {
            this.dpType = dpType;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getChars() {
            return chars;
        }

        public void setChars(String chars) {
            this.chars = chars;
        }
    }

    /**
     * Fluency sub-scores of a Details entry; not read here.
     */
    class Fluency {
        private int pause;
        private int overall;
        private int speed;

        public int getPause() {
            return pause;
        }

        public void setPause(int pause) {
            this.pause = pause;
        }

        public int getOverall() {
            return overall;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }

    /**
     * Info block of a Result; its values are not read here.
     */
    class Info {
        private int tipId;
        private double clip;
        private double snr;
        private int volume;

        public int getTipId() {
            return tipId;
        }

        public void setTipId(int tipId) {
            this.tipId = tipId;
        }

        public double getClip() {
            return clip;
        }

        public void setClip(double clip) {
            this.clip = clip;
        }

        public double getSnr() {
            return snr;
        }

        public void setSnr(double snr) {
            this.snr = snr;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }

    /**
     * connect_id maps to connectId; none of these fields is read here.
     */
    class App {
        private String userId;
        private String clientId;
        private String applicationId;
        private String timestamp;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSig() {
            return sig;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }

        public String getConnectId() {
            return connectId;
        }

        public void setConnectId(String connectId) {
            this.connectId = connectId;
        }

        private String sig;
        @SerializedName("connect_id")
        private String connectId;

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    /**
     * Audio format fields of the params block; not read here.
     */
    class Audio {
        private int sampleBytes;
        private String audioType;
        private int channel;
        private int sampleRate;

        public int getSampleBytes() {
            return sampleBytes;
        }

        public void setSampleBytes(int sampleBytes) {
            this.sampleBytes = sampleBytes;
        }

        public String getAudioType() {
            return audioType;
        }

        public void setAudioType(String audioType) {
            this.audioType = audioType;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }

    /**
     * request_id maps to requestId; the refText here is separate from the text passed to getScore.
     */
    class Request {
        @SerializedName("request_id")
        private String requestId;
        private String tokenId;
        private int rank;
        private int attachAudioUrl;
        private String refText;
        private String coreType;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getAttachAudioUrl() {
            return attachAudioUrl;
        }

        public void setAttachAudioUrl(int attachAudioUrl) {
            this.attachAudioUrl = attachAudioUrl;
        }

        public String getRefText() {
            return refText;
        }

        public void setRefText(String refText) {
            this.refText = refText;
        }

        public String getCoreType() {
            return coreType;
        }

        public void setCoreType(String coreType) {
            this.coreType = coreType;
        }
    }
}
