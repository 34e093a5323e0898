/* Stand-in for the app's API server (host in AppConfig.SERVER_HOST / SERVER_IMAGE_HOST): the state it
 * keeps in memory (users, codes, posts, reviews, votes, praises, collections, follows, tips, notices,
 * pay records) and the answer to each call. */
package com.lordator.actor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final int PAGE = 10;
    static final int START_COINS = 100;
    static final int BONUS = 2;
    static final int POINTS = 10;
    static final String AWARD = "5";
    static final String RATE = "1";
    static final int CODES_A_DAY = 10;
    /** Rank tiers: name, first points, points of the next tier; icons are rank/N.png. */
    static final String[][] RANKS = {{"见习", "0", "100"}, {"新锐", "100", "500"},
            {"资深", "500", "2000"}, {"金牌", "2000", "10000"}};
    static final String[] PROFILE = {"photoPath", "position", "realName", "personalDetails", "nickName",
            "preserve01", "personalAutobiography", "preserve02", "preserve03", "ginsengGroup", "constellation"};

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("error " + code, null, false, false);
            this.code = code;
        }
    }

    static final class User {
        int id;
        String tel, password, token, deviceToken, invitationCode;
        String auditStatus = "2";
        int coins = START_COINS;
        int points;
        long created = System.currentTimeMillis();
        final Map<String, String> profile = new HashMap<>();
        final Map<String, String> bonusDay = new HashMap<>();
        final List<Notice> notices = new ArrayList<>();
    }

    static final class Post {
        int id, type, state, orientation, limit, reward, views;
        User man;
        String title, content, text1, text2, image1, image2;
        long time = System.currentTimeMillis();
        final List<String> pictures = new ArrayList<>();
        final Set<Integer> persons = new LinkedHashSet<>();
        final Set<Integer> declined = new HashSet<>();
        final Set<Integer> seenBy = new HashSet<>();
        final Set<Integer> praisers = new HashSet<>();
        final List<Review> reviews = new ArrayList<>();
        final List<Tip> tips = new ArrayList<>();
    }

    /** flag 0 comment, 1 answer, 2 vote (side "0" for side one, "1" for side two). */
    static final class Review {
        int id, flag, right, got;
        Post post;
        User who;
        String text, ownerReply, side;
        boolean deleted, reported, seen;
        long time = System.currentTimeMillis();
        final List<String> pictures = new ArrayList<>();
    }

    static final class Notice {
        String title;
        boolean read;
        long time = System.currentTimeMillis();
    }

    static final class Collect {
        int id;
        User user;
        Post post;
    }

    static final class Tip {
        User payer;
        int amount;
    }

    static final class Code {
        String code;
        long time;
    }

    private final ApiServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId = 1;
    private final Map<Integer, User> mUsers = new HashMap<>();
    private final Map<String, User> mByTel = new HashMap<>();
    private final Map<String, User> mByToken = new HashMap<>();
    private final List<Post> mPosts = new ArrayList<>();
    private final Map<Integer, Review> mReviews = new HashMap<>();
    private final List<Collect> mCollects = new ArrayList<>();
    private final Set<String> mFollows = new HashSet<>();
    private final Map<String, Code> mCodes = new HashMap<>();
    private final Map<String, List<String>> mSendDays = new HashMap<>();
    private final Map<String, String> mLastCode = new HashMap<>();
    private final Map<String, Integer> mPays = new HashMap<>();
    private final Map<String, User> mPayers = new HashMap<>();

    Store(ApiServer server) {
        mServer = server;
    }

    synchronized String lastCode(String tel) {
        return mLastCode.get(tel);
    }

    synchronized JSONObject handle(String act, Forms f) {
        String token = f.get("token");
        User me = token.isEmpty() ? null : mByToken.get(token);
        boolean entry = act.equals("applogin/login.do") || act.equals("applogin/registe.do")
                || act.equals("applogin/findpwd.do") || act.equals("verificationcode/sendVerification.do");
        if (me == null && !token.isEmpty() && !entry) {
            throw new Fail(99999);
        }
        JSONObject r = new JSONObject();
        switch (act) {
            case "applogin/appGetPath.do":
                r.put("path", mServer.baseUrl() + ApiServer.FILES);
                r.put("advertpath", ApiServer.AD);
                return r;
            case "appmanage/getAppmanage":
                JSONObject app = new JSONObject();
                app.put("appStore", mServer.appStore);
                app.put("versionCode", mServer.versionCode);
                app.put("appVersion", String.valueOf(mServer.versionCode));
                app.put("knowledgeContent", mServer.knowledgeContent);
                r.put("appmanageInfo", app);
                return r;
            case "verificationcode/sendVerification.do":
                sendCode(f.get("tel"), f.get("type"));
                return r;
            case "applogin/registe.do":
                register(f);
                return r;
            case "applogin/login.do":
                return login(f);
            case "applogin/findpwd.do":
                User u = checkCode(f.get("tel"), "2", f.get("verificationCode"));
                if (u == null) {
                    throw new Fail(20000);
                }
                u.password = f.get("passWord");
                return r;
            case "appPosts/getPostsMessageList.do":
                return feed(me, f);
            case "appPosts/getPostsMessageShowList.do":
                return detail(me, post(f.get("postId")));
            case "appPosts/getAwserTaskList.do":
                return reviewList(me, post(f.get("postId")), f);
            case "appPosts/getPriceMan.do":
                return priceList(post(f.get("postId")), f);
            case "appPosts/getDirectional.do":
                return orientationList(post(f.get("postId")), f);
            case "appDirector/getOtherMessage.do":
                User other = user(f.get("directorId"));
                r.put("information", profile(other));
                r.put("attentionFlag", me == null ? 0 : attention(me, other));
                return r;
            default:
                if (me == null) {
                    throw new Fail(99999);
                }
                return member(act, me, f, r);
        }
    }

    /** The calls that need a login. */
    private JSONObject member(String act, User me, Forms f, JSONObject r) {
        switch (act) {
            case "applogin/appLoginExit.do":
                mByToken.remove(me.token);
                me.token = null;
                return r;
            case ApiServer.UPLOAD:
                return upload(f, r);
            case "appDirector/getMyMessage.do":
                r.put("information", profile(me));
                return r;
            case "appDirector/updateMyMessage.do":
                saveProfile(me, f);
                return r;
            case "appDirector/submitReview.do":
                saveProfile(me, f);
                me.auditStatus = "1";
                return r;
            case "appDirector/getMyPraiseList.do":
                return collections(me, f);
            case "appDirector/addMyPraiseList.do":
                return toggleCollect(me, post(f.get("postId")));
            case "appDirector/delMyPraise.do":
                Set<String> ids = ids(f.get("ids"));
                for (int i = mCollects.size() - 1; i >= 0; i--) {
                    Collect c = mCollects.get(i);
                    if (c.user == me && ids.contains(String.valueOf(c.id))) {
                        mCollects.remove(i);
                    }
                }
                return r;
            case "appDirector/getMyPostsList.do":
                return myPosts(me, f);
            case "appDirector/getMyReviewList.do":
                return myAnswers(me, f);
            case "appDirector/getMyAttentionList.do":
                return follows(me, f);
            case "appDirector/addMyAttention.do":
                User other = user(f.get("coverDirectorId"));
                if (other == me) {
                    throw new Fail(10000);
                }
                String key = me.id + ">" + other.id;
                if (!mFollows.remove(key)) {
                    mFollows.add(key);
                }
                return r;
            case "appDirector/getMyAttentionToMeList.do":
                JSONArray people = new JSONArray();
                for (User u : following(me)) {
                    JSONObject p = person(u);
                    p.put("state", 0);
                    people.add(p);
                }
                r.put("myAttentionToMeList", people);
                return r;
            case "appDirector/getIntegral.do":
                return integral(me);
            case "appDirector/getRecharge.do":
                JSONObject recharge = new JSONObject();
                recharge.put("wealthValue", 0);
                recharge.put("mobileNo", me.tel);
                recharge.put("allmoney", String.valueOf(me.coins));
                r.put("allmoney", me.coins);
                r.put("rechargeList", recharge);
                r.put("exchangeRate", RATE);
                return r;
            case "payrecord/savePayRecord.do":
                String payId = "P" + nextId();
                mPays.put(payId, (int) Math.round(num(f.get("payMoney"), 0) * 100));
                mPayers.put(payId, me);
                r.put("payId", payId);
                return r;
            case "payrecord/wxPay.do":
                return wxPay(me, f.get("payId"), r);
            case "appMyMessage/getMessageNumberBean.do":
            case "appPosts/getUnReadMessageNumber.do":
                int system = 0;
                for (Notice n : me.notices) {
                    system += n.read ? 0 : 1;
                }
                int named = 0;
                for (Post p : namingMe(me)) {
                    named += p.seenBy.contains(me.id) ? 0 : 1;
                }
                int reviews = 0;
                for (Review v : onMyPosts(me)) {
                    reviews += v.seen ? 0 : 1;
                }
                r.put("systemNuberInteger", system);
                r.put("sysmessageCount", system);
                r.put("tomyNumber", named);
                r.put("reviewCount", reviews);
                r.put("totleMeaasgeCount", system + named + reviews);
                return r;
            case "appMyMessage/getSystemMessageList.do":
                JSONArray messages = new JSONArray();
                List<Notice> notices = new ArrayList<>(me.notices);
                Collections.reverse(notices);
                for (Notice n : page(notices, f)) {
                    n.read = true;
                    JSONObject o = new JSONObject();
                    o.put("messageTitle", n.title);
                    o.put("createAtStr", date(n.time));
                    messages.add(o);
                }
                r.put("messagelist", messages);
                return r;
            case "appMyMessage/getToMyPostsList.do":
                JSONArray toMe = new JSONArray();
                for (Post p : page(namingMe(me), f)) {
                    p.seenBy.add(me.id);
                    toMe.add(postJson(p, me));
                }
                r.put("postsmeList", toMe);
                return r;
            case "appMyMessage/getToMyAnswerList.do":
                JSONArray list = new JSONArray();
                for (Review v : page(onMyPosts(me), f)) {
                    v.seen = true;
                    JSONObject o = reviewJson(v);
                    o.put("postType", v.post.type);
                    o.put("preserve03Str", v.flag == 2 ? v.text : "");
                    o.put("posts", postJson(v.post, me));
                    list.add(o);
                }
                r.put("listMeAnswer", list);
                return r;
            case "appPosts/addReleasePosts.do":
                r.put("postList", postJson(release(me, f), me));
                return r;
            case "appPosts/addPostsVotes.do":
                return praise(me, post(f.get("postId")));
            case "appPosts/addReview.do":
                return vote(me, post(f.get("postId")), f.get("flag"));
            case "appPosts/addPostsAnswerCommentList.do":
                return reply(me, post(f.get("postId")), f);
            case "appPosts/addReplyAnswer.do":
                Review answered = review(f.get("reviewId"));
                owner(me, answered.post);
                if (answered.ownerReply != null) {
                    throw new Fail(50003);
                }
                answered.ownerReply = f.get("replyContent");
                return r;
            case "appReview/updateOrientation.do":
                post(f.get("postId")).declined.add(me.id);
                return r;
            case "appReview/adoptReview.do":
                Post adopt = post(f.get("postId"));
                JSONArray accepted = new JSONArray();
                for (Review v : page(reviews(adopt, 1), f)) {
                    accepted.add(reviewJson(v));
                }
                r.put("reviewList", accepted);
                return r;
            case "appReview/updateMyPostsList.do":
                Review right = review(f.get("reviewId"));
                owner(me, right.post);
                open(right.post);
                int flag = (int) num(f.get("rightAnswerFlag"), 1);
                if (right.flag != 1 || right.deleted) {
                    throw new Fail(10000);
                }
                if (right.right == flag) {
                    throw new Fail(90012);
                }
                right.right = flag;
                return r;
            case "appPosts/updatePostsState.do":
                return changeState(me, post(f.get("postId")), f.get("state"), r);
            case "appPosts/payPosts.do":
                return tip(me, post(f.get("postId")), (int) num(f.get("awardAmount"), 0));
            case "appPosts/delPostsAnswer.do":
                Post mine = post(f.get("postId"));
                owner(me, mine);
                Set<String> gone = ids(f.get("ids"));
                for (Review v : mine.reviews) {
                    if (gone.contains(String.valueOf(v.id))) {
                        v.deleted = true;
                    }
                }
                return r;
            case "appPosts/reportPostsAnswer.do":
                review(f.get("id")).reported = true;
                return r;
            case "appPosts/delMyPostsAnswer.do":
                for (String id : ids(f.get("ids"))) {
                    Review v = mReviews.get((int) num(id, -1));
                    if (v != null && v.who == me) {
                        v.post.reviews.remove(v);
                        mReviews.remove(v.id);
                    }
                }
                return r;
            default:
                throw new Fail(404);
        }
    }

    // ---- account ----

    private void sendCode(String tel, String type) {
        checkTel(tel);
        boolean exists = mByTel.containsKey(tel);
        if ("1".equals(type) && exists) {
            throw new Fail(20100);
        } else if (!"1".equals(type) && !exists) {
            throw new Fail(20000);
        }
        long now = System.currentTimeMillis();
        Code last = mCodes.get(tel + "|" + type);
        if (last != null && now - last.time < 60000) {
            throw new Fail(10014);
        }
        List<String> days = mSendDays.get(tel);
        if (days == null) {
            days = new ArrayList<>();
            mSendDays.put(tel, days);
        }
        String today = day(now);
        days.retainAll(Collections.singleton(today));
        if (days.size() >= CODES_A_DAY) {
            throw new Fail(10015);
        }
        days.add(today);
        Code c = new Code();
        c.code = String.format("%06d", mRandom.nextInt(1000000));
        c.time = now;
        mCodes.put(tel + "|" + type, c);
        mLastCode.put(tel, c.code);
        // The code is only printed and kept for ApiServer.lastCode; unlike the app's server, no
        // text message reaches the phone.
        System.out.println("SMS to " + tel + ": " + c.code);
    }

    /** Checks and uses up the code; returns the user of tel (null when none). */
    private User checkCode(String tel, String type, String code) {
        checkTel(tel);
        Code c = mCodes.get(tel + "|" + type);
        if (c == null || !c.code.equals(code.trim())) {
            throw new Fail(20101);
        }
        mCodes.remove(tel + "|" + type);
        return mByTel.get(tel);
    }

    private static void checkTel(String tel) {
        if (!tel.matches("1\\d{10}")) {
            throw new Fail(20111);
        }
    }

    private void register(Forms f) {
        String tel = f.get("tel");
        checkTel(tel);
        if (mByTel.containsKey(tel)) {
            throw new Fail(20108);
        }
        checkCode(tel, "1", f.get("verificationCode"));
        User u = new User();
        u.id = nextId();
        u.tel = tel;
        u.password = f.get("logonPasswd");
        u.invitationCode = f.get("invitationCode");
        u.profile.put("nickName", "用户" + tel.substring(7));
        mUsers.put(u.id, u);
        mByTel.put(tel, u);
        Notice welcome = new Notice();
        welcome.title = "欢迎加入！完善个人资料并提交审核后，即可发帖、回答、评论和投票。";
        u.notices.add(welcome);
    }

    private JSONObject login(Forms f) {
        User u = mByTel.get(f.get("logonName"));
        if (u == null || !u.password.equals(f.get("logonPasswd"))) {
            throw new Fail(20000);
        }
        if (u.token != null) {
            mByToken.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.deviceToken = f.get("deviceToken");
        mByToken.put(u.token, u);
        JSONObject info = profile(u);
        info.put("token", u.token);
        info.put("deviceToken", u.deviceToken);
        info.put("logonType", 1);
        info.put("logonDate", System.currentTimeMillis());
        info.put("wealthValue", String.valueOf(u.coins));
        JSONObject r = new JSONObject();
        r.put("directorInformation", info);
        r.put("path", mServer.baseUrl() + ApiServer.FILES);
        r.put("exchangeRate", RATE);
        r.put("awardAmount", AWARD);
        return r;
    }

    private JSONObject profile(User u) {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, String> e : u.profile.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        String sex = u.profile.get("preserve01");
        o.put("sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
        o.put("photoPath", photo(u));
        o.put("directorId", String.valueOf(u.id));
        o.put("logonName", u.tel);
        o.put("mobileNo", u.tel);
        o.put("invitationCode", u.invitationCode);
        o.put("registerDate", date(u.created));
        o.put("auditStatus", u.auditStatus);
        String[] rank = rank(u);
        o.put("rank", rank[0]);
        o.put("rankName", rank[0]);
        o.put("rankPhoto", rank[3]);
        o.put("wealthValue", u.coins);
        int posts = 0;
        for (Post p : mPosts) {
            posts += p.man == u ? 1 : 0;
        }
        o.put("posNumber", posts);
        o.put("answerNumber", answersOf(u).size());
        o.put("cearNumber", following(u).size());
        int collects = 0;
        for (Collect c : mCollects) {
            collects += c.user == u ? 1 : 0;
        }
        o.put("collectionNumber", collects);
        return o;
    }

    private void saveProfile(User me, Forms f) {
        for (String key : PROFILE) {
            if (f.has(key)) {
                me.profile.put(key, f.get(key));
            }
        }
    }

    /** Tier of u: name, start, end, icon; [4] the next tier's index. */
    private static String[] rank(User u) {
        int i = 0;
        while (i < RANKS.length - 1 && u.points >= Integer.parseInt(RANKS[i + 1][1])) {
            i++;
        }
        return new String[]{RANKS[i][0], RANKS[i][1], RANKS[i][2], "rank/" + (i + 1) + ".png",
                String.valueOf(Math.min(i + 1, RANKS.length - 1))};
    }

    private JSONObject integral(User me) {
        String[] rank = rank(me);
        JSONObject now = new JSONObject();
        now.put("photoPath", photo(me));
        now.put("nickName", me.profile.get("nickName"));
        now.put("rankName", rank[0]);
        now.put("rankPhoto", rank[3]);
        now.put("preserve04", String.valueOf(me.points));
        now.put("startIntegral", Integer.parseInt(rank[1]));
        now.put("endIntegral", Integer.parseInt(rank[2]));
        int n = Integer.parseInt(rank[4]);
        JSONObject next = new JSONObject();
        next.put("rankName", RANKS[n][0]);
        next.put("rankPhoto", "rank/" + (n + 1) + ".png");
        next.put("startIntegral", Integer.parseInt(RANKS[n][1]));
        next.put("endIntegral", Integer.parseInt(RANKS[n][2]));
        JSONObject r = new JSONObject();
        r.put("integralList", now);
        r.put("rank", next);
        return r;
    }

    private JSONObject upload(Forms f, JSONObject r) {
        byte[] data = f.mFiles.get("upload");
        if (data == null) {
            throw new Fail(10000);
        }
        String name = f.mFileNames.get("upload");
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : name.substring(dot).toLowerCase();
        String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
        mServer.mFiles.put(path, data);
        r.put("fileUrl", path);
        return r;
    }

    private JSONObject wxPay(User me, String payId, JSONObject r) {
        if (mPayers.get(payId) != me) {
            throw new Fail(10000);
        }
        // appid and partnerid are fixed, and prepayid is made up from payId and a random number.
        // WeChat Pay's app parameters carry the merchant's real ids and a prepay id returned by
        // its unified order call.
        r.put("appid", "wx_stand_in");
        r.put("partnerid", "1900000000");
        r.put("prepayid", "wx" + payId + Long.toHexString(mRandom.nextLong()));
        r.put("package", "Sign=WXPay");
        r.put("noncestr", Long.toHexString(mRandom.nextLong()));
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        try {
            // The sign is MD5 over prepayid, noncestr and the amount in cents, as upper-case hex.
            // WeChat Pay instead signs all the parameters, sorted by name as key=value pairs
            // joined with & and ended by the merchant's API key.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(
                    (r.getString("prepayid") + r.getString("noncestr") + mPays.get(payId)).getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : md5) {
                sign.append(String.format("%02X", b));
            }
            r.put("sign", sign.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    // ---- follows and collections ----

    private boolean follows(User a, User b) {
        return mFollows.contains(a.id + ">" + b.id);
    }

    /** 0 none, 1 a follows b, 2 b follows a, 3 both. */
    private int attention(User a, User b) {
        return (follows(a, b) ? 1 : 0) + (follows(b, a) ? 2 : 0);
    }

    private List<User> following(User me) {
        List<User> list = new ArrayList<>();
        for (User u : mUsers.values()) {
            if (follows(me, u)) {
                list.add(u);
            }
        }
        return list;
    }

    private JSONObject follows(User me, Forms f) {
        int want = (int) num(f.get("fouceFlag"), 0);
        List<User> list = new ArrayList<>();
        for (User u : mUsers.values()) {
            int a = attention(me, u);
            if ((want == 0 && (a & 1) != 0) || (want == 1 && (a & 2) != 0) || (want == 2 && a == 3)) {
                list.add(u);
            }
        }
        JSONArray people = new JSONArray();
        for (User u : page(list, f)) {
            people.add(person(u));
        }
        JSONObject r = new JSONObject();
        r.put("followList", people);
        return r;
    }

    private JSONObject person(User u) {
        JSONObject o = new JSONObject();
        o.put("personId", String.valueOf(u.id));
        o.put("personNickName", u.profile.get("nickName"));
        o.put("personPhotoImg", photo(u));
        o.put("personRankPhoto", rank(u)[3]);
        return o;
    }

    private JSONObject toggleCollect(User me, Post p) {
        JSONObject r = new JSONObject();
        for (Collect c : mCollects) {
            if (c.user == me && c.post == p) {
                mCollects.remove(c);
                r.put("flag", "1");
                return r;
            }
        }
        Collect c = new Collect();
        c.id = nextId();
        c.user = me;
        c.post = p;
        mCollects.add(c);
        r.put("flag", "0");
        return r;
    }

    private JSONObject collections(User me, Forms f) {
        List<Collect> mine = new ArrayList<>();
        for (Collect c : mCollects) {
            if (c.user == me) {
                mine.add(0, c);
            }
        }
        JSONArray list = new JSONArray();
        for (Collect c : page(mine, f)) {
            JSONObject o = new JSONObject();
            o.put("id", String.valueOf(c.id));
            o.put("postId", String.valueOf(c.post.id));
            o.put("postType", c.post.type);
            o.put("posts", postJson(c.post, me));
            list.add(o);
        }
        JSONObject r = new JSONObject();
        r.put("collectionList", list);
        return r;
    }

    // ---- posts ----

    private Post release(User me, Forms f) {
        approved(me);
        Post p = new Post();
        p.type = (int) num(f.get("postType"), 0);
        p.reward = p.type == 0 ? (int) num(f.get("rewardAmount"), 0) : 0;
        if (p.reward < 0 || f.get("title").trim().isEmpty()) {
            throw new Fail(10000);
        }
        if (p.reward > me.coins) {
            throw new Fail(30001);
        }
        p.id = nextId();
        p.man = me;
        p.title = f.get("title");
        p.content = f.get("content");
        p.limit = (int) num(f.get("answerNumber"), 0);
        p.orientation = (int) num(f.get("orientationType"), 0);
        if (p.orientation == 1) {
            for (String id : ids(f.get("personIds"))) {
                User u = mUsers.get((int) num(id, -1));
                if (u != null && u != me) {
                    p.persons.add(u.id);
                }
            }
        }
        p.pictures.addAll(ids(f.get("photos")));
        if (p.type == 1) {
            int slash = p.content.indexOf('/');
            p.text1 = slash < 0 ? p.content : p.content.substring(0, slash);
            p.text2 = slash < 0 ? "" : p.content.substring(slash + 1);
        } else if (p.type == 2) {
            p.text1 = f.get("problemDescription1");
            p.text2 = f.get("problemDescription2");
            p.image1 = f.get("imagPath1");
            p.image2 = f.get("imagPath2");
        }
        me.coins -= p.reward;
        me.points += POINTS;
        mPosts.add(p);
        return p;
    }

    private JSONObject feed(User me, Forms f) {
        String flag = f.get("flag");
        String title = f.get("title");
        List<Post> list = new ArrayList<>();
        for (Post p : mPosts) {
            if ((!"2".equals(flag) || (me != null && follows(me, p.man))) && (title.isEmpty() || p.title.contains(title))) {
                list.add(0, p);
            }
        }
        if ("1".equals(flag)) {
            Collections.sort(list, new Comparator<Post>() {
                @Override
                public int compare(Post a, Post b) {
                    return a.reward != b.reward ? b.reward - a.reward : b.id - a.id;
                }
            });
        }
        JSONArray posts = new JSONArray();
        for (Post p : page(list, f)) {
            posts.add(postJson(p, me));
        }
        JSONObject r = new JSONObject();
        r.put("postListOne", posts);
        return r;
    }

    private JSONObject detail(User me, Post p) {
        p.views++;
        boolean collected = false;
        for (Collect c : mCollects) {
            collected |= c.user == me && c.post == p;
        }
        JSONObject r = new JSONObject();
        r.put("postList", postJson(p, me));
        r.put("collectionNumber", collected ? "1" : "0");
        r.put("collectFlag", me != null && p.praisers.contains(me.id) ? "1" : "0");
        r.put("auditStatus", me == null ? "" : me.auditStatus);
        r.put("directorId", me == null ? "" : String.valueOf(me.id));
        return r;
    }

    private JSONObject postJson(Post p, User viewer) {
        JSONObject o = new JSONObject();
        o.put("postId", String.valueOf(p.id));
        o.put("id", String.valueOf(p.id));
        o.put("postMan", String.valueOf(p.man.id));
        o.put("postType", p.type);
        o.put("state", p.state);
        o.put("auditStatus", "1");
        o.put("orientationType", p.orientation);
        o.put("photoPath", photo(p.man));
        o.put("nickName", p.man.profile.get("nickName"));
        o.put("rankPhoto", rank(p.man)[3]);
        o.put("title", p.title);
        o.put("content", p.content);
        o.put("postingDateStr", date(p.time));
        o.put("totalBrowsingTimes", p.views);
        o.put("reviewNumber", reviews(p, 0).size());
        o.put("pointsTotalNumber", p.praisers.size());
        o.put("reviewAnswerNumber", reviews(p, 1).size() + reviews(p, 2).size());
        o.put("answerNumber", p.limit);
        o.put("rewardAmount", String.valueOf(p.reward));
        int tipped = 0;
        for (Tip t : p.tips) {
            tipped += t.amount;
        }
        o.put("awardNumber", p.tips.size());
        o.put("awardTotalAmount", String.valueOf(tipped));
        o.put("postPictureList", pictures(p.pictures));
        JSONArray answerers = new JSONArray();
        for (Review v : reviews(p, 1)) {
            if (answerers.size() < 10) {
                JSONObject a = new JSONObject();
                a.put("photoPath", photo(v.who));
                answerers.add(a);
            }
        }
        o.put("reviewList", answerers);
        o.put("problemDescription1", p.text1);
        o.put("problemDescription2", p.text2);
        o.put("imagPath1", p.image1);
        o.put("imagPath2", p.image2);
        o.put("trueNumber", votes(p, "0"));
        o.put("falseNumber", votes(p, "1"));
        o.put("thumbsUp", viewer != null && p.praisers.contains(viewer.id) ? "1" : "0");
        o.put("directional", mayAnswer(p, viewer) ? 1 : 0);
        o.put("backFlag", viewer != null && p.declined.contains(viewer.id) ? 1 : 0);
        return o;
    }

    private boolean mayAnswer(Post p, User u) {
        return p.orientation == 0 || (u != null && p.persons.contains(u.id) && !p.declined.contains(u.id));
    }

    private int votes(Post p, String side) {
        int n = 0;
        for (Review v : reviews(p, 2)) {
            n += side.equals(v.side) ? 1 : 0;
        }
        return n;
    }

    private JSONObject myPosts(User me, Forms f) {
        List<Post> mine = new ArrayList<>();
        for (Post p : mPosts) {
            if (p.man == me) {
                mine.add(0, p);
            }
        }
        JSONArray list = new JSONArray();
        for (Post p : page(mine, f)) {
            list.add(postJson(p, me));
        }
        JSONObject r = new JSONObject();
        r.put("questionsList", list);
        return r;
    }

    private List<Post> namingMe(User me) {
        List<Post> list = new ArrayList<>();
        for (Post p : mPosts) {
            if (p.orientation == 1 && p.persons.contains(me.id)) {
                list.add(0, p);
            }
        }
        return list;
    }

    private JSONObject praise(User me, Post p) {
        approved(me);
        open(p);
        if (!p.praisers.add(me.id)) {
            throw new Fail(50001);
        }
        JSONObject r = new JSONObject();
        r.put("wealthValue", bonus(me, "praise"));
        return r;
    }

    private JSONObject vote(User me, Post p, String side) {
        approved(me);
        open(p);
        if (p.type == 0 || !("0".equals(side) || "1".equals(side))) {
            throw new Fail(10000);
        }
        if (!mayAnswer(p, me)) {
            throw new Fail(120);
        }
        for (Review v : p.reviews) {
            if (v.flag == 2 && v.who == me) {
                throw new Fail(50001);
            }
        }
        full(p);
        Review v = add(me, p, 2, "投票：" + ("0".equals(side) ? p.text1 : p.text2));
        v.side = side;
        JSONObject r = new JSONObject();
        r.put("truenumber", votes(p, "0"));
        r.put("falsenumber", votes(p, "1"));
        r.put("wealthValue", bonus(me, "vote"));
        return r;
    }

    private JSONObject reply(User me, Post p, Forms f) {
        approved(me);
        open(p);
        int flag = "1".equals(f.get("answerFlag")) ? 1 : 0;
        if (flag == 1 && p.man == me) {
            throw new Fail(117);
        }
        if (flag == 1 && !mayAnswer(p, me)) {
            throw new Fail(120);
        }
        for (Review v : p.reviews) {
            if (v.flag == flag && v.who == me) {
                throw new Fail(50003);
            }
        }
        if (flag == 1) {
            full(p);
        }
        Review v = add(me, p, flag, f.get("replyContent"));
        v.pictures.addAll(ids(f.get("photos")));
        JSONObject r = new JSONObject();
        r.put("reviewsInfo", reviewJson(v));
        r.put("wealthValue", bonus(me, flag == 1 ? "answer" : "comment"));
        return r;
    }

    private Review add(User me, Post p, int flag, String text) {
        Review v = new Review();
        v.id = nextId();
        v.post = p;
        v.who = me;
        v.flag = flag;
        v.text = text;
        v.seen = p.man == me;
        p.reviews.add(v);
        mReviews.put(v.id, v);
        return v;
    }

    /** 116 when a post with a limit has as many answers and votes as it allows. */
    private void full(Post p) {
        if (p.limit > 0 && reviews(p, 1).size() + reviews(p, 2).size() >= p.limit) {
            throw new Fail(116);
        }
    }

    private JSONObject reviewList(User me, Post p, Forms f) {
        int flag = "1".equals(f.get("answerFlag")) ? 1 : 0;
        JSONArray list = new JSONArray();
        boolean visible = flag == 0 || (me != null && (p.man == me || has(p, me, 1)));
        if (visible) {
            for (Review v : page(reviews(p, flag), f)) {
                list.add(reviewJson(v));
            }
        }
        JSONObject r = new JSONObject();
        r.put("answerlist", list);
        return r;
    }

    private boolean has(Post p, User u, int flag) {
        for (Review v : reviews(p, flag)) {
            if (v.who == u) {
                return true;
            }
        }
        return false;
    }

    private JSONObject reviewJson(Review v) {
        JSONObject o = new JSONObject();
        o.put("id", String.valueOf(v.id));
        o.put("postId", String.valueOf(v.post.id));
        o.put("replyPersonId", String.valueOf(v.who.id));
        o.put("answerFlag", String.valueOf(v.flag));
        o.put("rightAnswerFlag", v.right);
        o.put("getRewardAmount", v.got);
        o.put("photoPath", photo(v.who));
        o.put("rankPhoto", rank(v.who)[3]);
        o.put("nickName", v.who.profile.get("nickName"));
        o.put("createAtStr", date(v.time));
        o.put("replyContent", v.text);
        o.put("preserve06", v.ownerReply);
        o.put("reportingStatus", v.reported ? 0 : 1);
        o.put("commentStatus", v.deleted ? 1 : 0);
        o.put("reviewPictureList", pictures(v.pictures));
        return o;
    }

    private JSONObject myAnswers(User me, Forms f) {
        JSONArray list = new JSONArray();
        for (Review v : page(answersOf(me), f)) {
            JSONObject o = reviewJson(v);
            o.put("postType", String.valueOf(v.post.type));
            o.put("backFlag", v.post.declined.contains(me.id) ? 1 : 0);
            o.put("posts", postJson(v.post, me));
            list.add(o);
        }
        JSONObject r = new JSONObject();
        r.put("answerListMe", list);
        return r;
    }

    /** My answers, owner-deleted ones too, newest first. */
    private List<Review> answersOf(User u) {
        List<Review> list = new ArrayList<>();
        for (Post p : mPosts) {
            for (Review v : p.reviews) {
                if (v.who == u && v.flag == 1) {
                    list.add(v);
                }
            }
        }
        sortNewest(list);
        return list;
    }

    /** Others' comments, answers and votes on my posts, newest first. */
    private List<Review> onMyPosts(User me) {
        List<Review> list = new ArrayList<>();
        for (Post p : mPosts) {
            if (p.man == me) {
                for (Review v : p.reviews) {
                    if (v.who != me && !v.deleted) {
                        list.add(v);
                    }
                }
            }
        }
        sortNewest(list);
        return list;
    }

    private static void sortNewest(List<Review> list) {
        Collections.sort(list, new Comparator<Review>() {
            @Override
            public int compare(Review a, Review b) {
                return b.id - a.id;
            }
        });
    }

    private JSONObject changeState(User me, Post p, String state, JSONObject r) {
        owner(me, p);
        open(p);
        List<Review> accepted = new ArrayList<>();
        for (Review v : reviews(p, 1)) {
            if (v.right == 1) {
                accepted.add(v);
            }
        }
        if ("1".equals(state)) {
            if (accepted.isEmpty()) {
                throw new Fail(119);
            }
            int share = p.reward / accepted.size();
            int rest = p.reward - share * accepted.size();
            for (Review v : accepted) {
                v.got = share + rest;
                v.who.coins += v.got;
                rest = 0;
            }
            p.state = 1;
        } else if ("2".equals(state)) {
            // Answers came in but none was accepted: the post is left for the platform to review.
            if (accepted.isEmpty() && !reviews(p, 1).isEmpty()) {
                throw new Fail(119);
            }
            p.state = 2;
        } else {
            throw new Fail(10000);
        }
        return r;
    }

    private JSONObject tip(User me, Post p, int amount) {
        if (p.man == me || amount <= 0) {
            throw new Fail(10000);
        }
        if (me.coins < amount) {
            throw new Fail(30001);
        }
        me.coins -= amount;
        p.man.coins += amount;
        Tip t = new Tip();
        t.payer = me;
        t.amount = amount;
        p.tips.add(t);
        JSONObject r = new JSONObject();
        r.put("recordPriceCount", p.tips.size());
        r.put("wealthValue", "0");
        return r;
    }

    private JSONObject priceList(Post p, Forms f) {
        List<Tip> tips = new ArrayList<>(p.tips);
        Collections.reverse(tips);
        JSONArray list = new JSONArray();
        for (Tip t : page(tips, f)) {
            JSONObject o = new JSONObject();
            o.put("photoPath", photo(t.payer));
            o.put("rankPhoto", rank(t.payer)[3]);
            o.put("nickName", t.payer.profile.get("nickName"));
            o.put("awardAmount", String.valueOf(t.amount));
            list.add(o);
        }
        JSONObject r = new JSONObject();
        r.put("priceList", list);
        return r;
    }

    private JSONObject orientationList(Post p, Forms f) {
        List<User> people = new ArrayList<>();
        for (Integer id : p.persons) {
            people.add(mUsers.get(id));
        }
        JSONArray list = new JSONArray();
        for (User u : page(people, f)) {
            JSONObject o = new JSONObject();
            o.put("photoPath", photo(u));
            o.put("rankPhoto", rank(u)[3]);
            o.put("personIdName", u.profile.get("nickName"));
            list.add(o);
        }
        JSONObject r = new JSONObject();
        r.put("orientationList", list);
        return r;
    }

    // ---- helpers ----

    /** The daily bonus of one kind of action, as the reply's wealthValue; points for every action. */
    private String bonus(User u, String kind) {
        u.points += POINTS;
        String today = day(System.currentTimeMillis());
        if (today.equals(u.bonusDay.get(kind))) {
            return "0";
        }
        u.bonusDay.put(kind, today);
        u.coins += BONUS;
        return String.valueOf(BONUS);
    }

    private static List<Review> reviews(Post p, int flag) {
        List<Review> list = new ArrayList<>();
        for (Review v : p.reviews) {
            if (v.flag == flag && !v.deleted) {
                list.add(v);
            }
        }
        return list;
    }

    private static JSONArray pictures(List<String> paths) {
        JSONArray list = new JSONArray();
        for (String path : paths) {
            JSONObject o = new JSONObject();
            o.put("imgPath", path);
            list.add(o);
        }
        return list;
    }

    private static String photo(User u) {
        String p = u.profile.get("photoPath");
        return p == null ? "" : p;
    }

    private static void approved(User u) {
        if (!"1".equals(u.auditStatus)) {
            throw new Fail(115);
        }
    }

    private static void open(Post p) {
        if (p.state != 0) {
            throw new Fail(118);
        }
    }

    private static void owner(User me, Post p) {
        if (p.man != me) {
            throw new Fail(10000);
        }
    }

    private Post post(String id) {
        int n = (int) num(id, -1);
        for (Post p : mPosts) {
            if (p.id == n) {
                return p;
            }
        }
        throw new Fail(10000);
    }

    private Review review(String id) {
        Review v = mReviews.get((int) num(id, -1));
        if (v == null) {
            throw new Fail(10000);
        }
        return v;
    }

    private User user(String id) {
        User u = mUsers.get((int) num(id, -1));
        if (u == null) {
            throw new Fail(10000);
        }
        return u;
    }

    private static Set<String> ids(String list) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                set.add(s.trim());
            }
        }
        return set;
    }

    private static <T> List<T> page(List<T> list, Forms f) {
        int from = (Math.max(1, (int) num(f.get("pageNo"), 1)) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private int nextId() {
        return mNextId++;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
