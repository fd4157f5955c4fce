/*
 * Wraps the app's backend HTTP API in static methods: each method builds a fresh HttpParams, fills
 * it from its arguments and from shared values such as Constants.userId, and sends it as a GET or
 * POST to one endpoint string from the fields below. The server's reply goes to the caller's
 * HttpCallBack. Every endpoint string is built once, when the class initialises, by appending a
 * path to HTTP, so the lvka.http property must be set before this class is first touched. All
 * requests go through the one static kjHttp client, whose timeout the static block sets, and most
 * methods clear its cache and add deviceType 0 before sending. The account calls (login,
 * registration check, password reset, registration, phone change) pass phone numbers and passwords
 * through Des3.encode and then URL-encode them as UTF-8.
 */
package com.zenbeno.lvka.util;

import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.entity.facescore.FaceScoreEntity;
import com.zenbeno.lvka.entity.poi.PoiAddress;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * All members are static, so every request method shares the single kjHttp client and the endpoint
 * strings; nothing here keeps per-call state between requests apart from that client.
 */
public class HttpAPI {

	// The backend's addresses: the system properties lvka.http and lvka.image point the app at another server.
	public static final String  HTTP=System.getProperty("lvka.http", "http://www.travel-app.example/lkapp/");
	public static final String  IMAGE=System.getProperty("lvka.image", "http://203.0.113.10:8899");
	
	/**
	 * One client for the whole app: every method in this class sends through it. Because it is
	 * public and static, other classes can also send through it, and its cache and configuration
	 * are shared with them.
	 */
	public static KJHttp kjHttp = new KJHttp();

	/**
	 * Charset name handed to URLEncoder.encode in the account methods; getListAward uses it too,
	 * while the third-party login methods pass the literal "UTF-8".
	 */
	private static String UTF8 = "utf-8";
	/**
	 * Each endpoint is HTTP followed by a path, concatenated once during class initialisation;
	 * changing the lvka.http property after the class has loaded leaves these strings pointing at
	 * the old base.
	 */
	private static String GET_REGIST_INFO = HTTP
			+ "app/system/login/checkUser.do";
	/**
	 * checkUserAndCode posts the zone, phone, code and isPhone flag here.
	 */
	private static String checkUserAndCode = HTTP + "app/system/login/checkUserAndCode.do";
	private static String REGIST = HTTP
			+ "app/system/login/regist.do";
	/**
	 * login posts the encrypted user name and password here after clearing the cache.
	 */
	private static String LOGIN = HTTP + "app/system/login/login.do";
	/**
	 * getVerification sends a GET here with the phone in plain text.
	 */
	private static String GET_VERIFICATION = HTTP
			+ "app/system/login/getSecurityCode.do";
	/**
	 * resetPwd posts the encrypted phone and new password here.
	 */
	private static String RESET_PWD = HTTP
			+ "app/system/login/backPwd.do";

	// 首页banner
	private static String GETBANNERLIST = HTTP
			+ "app/system/system/getBannerList.do";
	/**
	 * getjourneyList posts here; getjourneyJingList uses the ForGood variant below with the same
	 * paging keys but no queryType.
	 */
	private static String LISTPAGEARTICLEINFO = HTTP
			+ "app/article/article/listPageArticleInfo.do";
	private static String LISTPAGEARTICLEINFOFORGOOD = HTTP
			+ "app/article/article/listPageArticleInfoForGood.do";
	private static String LISTPAGEFOOTMARK = HTTP
			+ "app/footmark/footmark/listPageFootMark.do";
	private static String GETFOOTMARKDETAIL = HTTP
			+ "app/footmark/footmark/getFootmarkDetail.do";
	/**
	 * The three footmark endpoints for likes, comments and rewards each have an article twin
	 * further down that takes the same keys.
	 */
	private static String SAVEARTICLEZANSFORFOOTMARK = HTTP
			+ "app/footmark/footmark/saveArticleZansForFootmark.do";
	private static String SAVEARTICLECOMMENTFORFOOTMARK = HTTP
			+ "app/footmark/footmark/saveArticleCommentForFootmark.do";
	private static String SAVEARTICLEREWARDSFORFOOTMARK = HTTP
			+ "app/footmark/footmark/saveArticleRewardsForFootmark.do";

	// 详情
	private static String GETARTICLEDETAIL = HTTP
			+ "app/article/article/getArticleDetail.do";
	private static String SAVEARTICLE = HTTP
			+ "app/article/articleV2/saveArticle.do";
	/**
	 * getArticle posts here with a tabType that chooses between the draft and published lists.
	 */
	private static String TOPUBLISHARTICLE = HTTP
			+ "app/article/articleV2/toPublishArticle.do";
	private static String SAVEARTICLEITEMTEXT = HTTP
			+ "app/article/article/saveArticleItemText.do";
	/**
	 * saveArticleItemImg and saveArticleSysImg both post here; only their itemtype differs (2 and
	 * 3).
	 */
	private static String SAVEARTICLEITEMTIMG = HTTP
			+ "app/article/articleV2/saveArticleItemImg.do";
	private static String UPDATEARTICLE = HTTP
			+ "app/article/article/updateArticle.do";
	/**
	 * Public, unlike its private neighbours, and not final; saveArticleSys reads it at call time,
	 * so a reassignment from another class changes where that method posts.
	 */
	public static String SAVEARTICLESYS = HTTP
			+ "app/article/articleV2/saveArticleSys.do";
	private static String GETTRAVELLEDPLACES = HTTP
			+ "app/article/article/getTravelledPlaces.do";
	/**
	 * deleteMainArticle removes a whole article here, while deleteArticle removes a single item
	 * through DELETEARTICLEITEM.
	 */
	private static String DELETEARTICLE = HTTP
			+ "app/article/articleV2/deleteArticle.do";

	/**
	 * getLargessBeans lists rewards here with caller-chosen paging, and setLargessBeans posts a
	 * reward to the address below.
	 */
	private static String GETLARGESSBEANS = HTTP
			+ "app/article/article/listPageArticleRewards.do";
	private static String SETLARGESSBEANS = HTTP
			+ "app/article/article/saveArticleRewards.do";
	
	/**
	 * listPageFootMarkForZp reads this with page 1 and a page size of 10000 so the whole list
	 * arrives in one response.
	 */
	private static String LISTPAGEFOOTMARKFORZP=HTTP
			+ "app/footmark/footmark/listPageFootMarkForZp.do";
	private static String SAVEUSERZANS=HTTP+
			"app/user/user/saveUserZans.do";
	/**
	 * The footmarkSign endpoints from here down are used by listPageFootmarkSignByAddress,
	 * saveFootmarkSignAddress, listPageFootmarkSignByPro, saveFootmarkSign, delFootmarkSign and
	 * toSignPage.
	 */
	private static String LISTPAGEFOOTMARKSIGNBYADDRESS=HTTP+
			"app/footmark/footmarkSign/listPageFootmarkSignByAddress.do";
	private static String saveFootmarkSignADDRESS=HTTP+
			"app/footmark/footmarkSign/saveFootmarkSignAddress.do";
	private static String LISTPAGEFOOTMARKSIGNBYPRO=HTTP+
			"app/footmark/footmarkSign/listPageFootmarkSignByPro.do";
	private static String saveFootmarkSign=HTTP+
			"app/footmark/footmarkSign/saveFootmarkSign.do";
	private static String DELFOOTMARKSIGN=HTTP+
			"app/footmark/footmarkSign/delFootmarkSign.do";
	private static String TOSIGNPAGE=HTTP+
			"app/footmark/footmarkSign/toSignPage.do";

	// 详情撰写编辑
	private static String DELETEARTICLEITEM = HTTP
			+ "app/article/article/deleteArticleItem.do";
	/**
	 * Views and likes for an article are read with GET; the comment, like and collect calls below
	 * are POSTs.
	 */
	private static String LISTPAGEARTICLEVIEWSINFO = HTTP
			+ "app/article/article/listPageArticleViewsInfo.do";
	private static String LISTPAGEARTICLEZANSINFO = HTTP
			+ "app/article/article/listPageArticleZansInfo.do";
	private static String SAVEARTICLECOMMENT = HTTP
			+ "app/article/article/saveArticleComment.do";
	private static String GETARTICLECOMMENTLIST = HTTP
			+ "app/article/article/getArticleCommentList.do";
	private static String DELETEARTICLECOMMENT = HTTP
			+ "app/article/article/deleteArticleComment.do";
	private static String SAVEARTICLEZANS = HTTP
			+ "app/article/article/saveArticleZans.do";
	private static String SAVEARTICLEINUSERCOLLECTS = HTTP
			+ "app/article/article/saveArticleInUserCollects.do";

	// 个人
	private static String SAVEUSERFANS = HTTP + "app/ucenter/ucenter/saveUserFans.do";
	private static String LISTPAGEUSERVISITORINFO = HTTP
			+ "app/ucenter/ucenter/listPageUserVisitorInfo.do";

	/**
	 * toPersonalPage sends a GET here with the viewed user and the logged-in user as visitor.
	 */
	private static String TOPERSONALPAGE = HTTP + "app/ucenter/ucenter/toPersonalPage.do";
	private static String FINDKEEP = HTTP
			+ "app/ucenter/ucenter/listPageArticlesInUserCollects.do";
	private static String SEARCHUSER = HTTP
			+ "app/ucenter/ucenter/listUserVOPageByNickname.do";
	private static String FANSLIST = HTTP
			+ "app/ucenter/ucenter/listPageUserFans.do";
	/**
	 * getAttentionList posts here, sending its userid argument under the key gzzUserid rather than
	 * userid.
	 */
	private static String ATTENTIONLIST = HTTP
			+ "app/ucenter/ucenter/listPagegzz.do";
	private static String GETPERSONMSG = HTTP
			+ "app/ucenter/ucenter/toUCenter.do";
	private static String CHANGEPERSONINFO = HTTP
			+ "app/ucenter/ucenter/modifyUserInfoInUCenter.do";
	private static String CHANGEPHONE = HTTP
			+ "app/ucenter/ucenter/modifyUserPhone.do";
	/**
	 * setAuthenticate uploads two image files here along with the identity fields.
	 */
	private static String AUTHENTICATE = HTTP + "app/ucenter/ucenter/auth.do";
	private static String GETAUTHSATE = HTTP + "app/ucenter/ucenter/getAuthSate.do";
	private static String LISTPAGEUCENTERAWARD = HTTP
			+ "app/ucenter/ucenter/listPageUCenterAward.do";

	private static String FEEDBACK = HTTP + "app/ucenter/ucenter/saveQuestion.do";

	/**
	 * getBeanList pages through this list with a caller-chosen page size.
	 */
	private static String BEANLIST = HTTP
			+ "app/ucenter/ucenter/listPageUCenterCoffebeans.do";

	private static String LISTPAGEUCENTERREWARD = HTTP
			+ "app/ucenter/ucenter/listPageUCenterReward.do";
	/**
	 * toWalletOrBuyBeansPage and toGetBeansPage both send only the user id by GET.
	 */
	private static String TOWALLETPAGE = HTTP
			+ "app/ucenter/userPurse/toWalletPage.do";
	private static String TOGETBEANSPAGE = HTTP
			+ "app/ucenter/userPurse/toGetCdPage.do";

	/**
	 * getSignInData loads the sign-in page data here; signIn and reSignIn use the two save
	 * endpoints below.
	 */
	private static String TOUSERRECORDQD = HTTP
			+ "app/ucenter/userPurse/toUserRecordQd.do";
	private static String SAVEUSERRECORDQD = HTTP
			+ "app/ucenter/userPurse/saveUserRecordQd.do";
	private static String SAVEUSERRECORDQDAGAIN = HTTP
			+ "app/ucenter/userPurse/saveUserRecordQdAgain.do";
	private static String TOASSOCIATORPAGE = HTTP
			+ "app/ucenter/userPurse/toMemberPage.do";
	private static String TOGRADEPAGE = HTTP
			+ "app/ucenter/userPurse/toLevelPage.do";
	private static String GETTRADEMSG = HTTP
			+ "app/ucenter/userPurse/listPageUserRecordCd.do";

	/**
	 * getCenterTreavelMsg reads this with GET and caller paging.
	 */
	private static String GETCENTERTREAVELMSG = HTTP
			+ "app/ucenter/ucenter/toPersonalPageData.do";

	/**
	 * deleteFootMark posts here with an articleId and a type.
	 */
	private static String DELETEARTICLEORFOOTMARK = HTTP
			+ "app/ucenter/ucenter/deleteArticleOrFootMark.do";
	
	private static String deletePoiSign = HTTP
			+ "app/ucenter/ucenterV3/deletePoiSign.do";

	/**
	 * getMobilePayParam fetches parameters here, and buyCallbackHandle reports the outcome string
	 * to the endpoint below.
	 */
	private static String GETMOBILEPAYPARAM = HTTP
			+ "app/ucenter/userTrade/getMobilePayParam.do";
	private static String BUYCALLBACKHANDLE = HTTP
			+ "app/ucenter/userTrade/buyCallbackHandle.do";

	private static String ALLHAVEBEANS = HTTP
			+ "app/article/article/goArticleRewards.do";

	private static String GRADERECORD = HTTP
			+ "app/ucenter/userPurse/listPageUserRecordJf.do";
	/**
	 * The public endpoint fields from here on are not final either; the matching methods read them
	 * each time they run, so reassigning one elsewhere redirects its method.
	 */
	public static String URL_VIP_CAN_LIGHT=HTTP+"app/footmark/footmark/canLightedFootmark.do";
	public static String URL_VIP_SAVE_LIGHT_FOOT=HTTP+"app/footmark/footmark/saveLightedFootmark.do";
	public static String URL_POI_SAVE_ADDRESS=HTTP+"app/poi/poiSign/savePoiSignAddress.do";
	public static String URL_POI_GET_INTREST_TAG=HTTP+"app/poi/poiSign/getPoiTypeList.do";
	public static String URL_POI_GET_ADDRESS_LIST=HTTP+"app/poi/poiSign/getPoiAddressList.do";
	public static String URL_POI_GET_HOT_ADDRESS=HTTP+"app/poi/poiSign/getHotLabelList.do";
	public static String URL_POI_GET_TAG_BY_ADDRESS_ID=HTTP+"app/poi/poiSign/getLabelByAddressList.do";
	public static String URL_POI_SAVE_TAG=HTTP+"app/poi/poiSign/savePoiSignLabel.do";
	public static String URL_POI_SAVE_SIGN_IN=HTTP+"app/poi/poiSign/savePoiSign.do";
	public static String receiveFootmarkAddress=HTTP+"app/footmark/footmark/receiveFootmarkAddress.do";
	public static String getLogAndLatByCountry=HTTP+"app/poi/poiSign/getLogAndLatByCountry.do";
	public static String hpSendKdAndJf=HTTP+"app/ucenter/userPurse/hpSendKdAndJf.do";
	/**
	 * Logout posts only the user id and deviceType here.
	 */
	private static String LOGOUT=HTTP+"app/system/login/logout.do";
	/**
	 * getNewVersion sends a GET here with type 1.
	 */
	private static String APPUPDATE=HTTP+"app/system/system/appUpdate.do";
	private static String MEDAL=HTTP+"app/ucenter/ucenter/getUserMedal.do";
	private static String SAVEUSERMEDAL=HTTP+"app/ucenter/ucenter/saveUserMedal.do";
	private static String PUSHMESSAGE=HTTP+"/app/system/system/listPageMsgPush.do";
	private static String USERSIMPLE=HTTP+"app/im/im/getUserSimple.do";
	/**
	 * getMapSqOrBl posts here, with its single argument sent as groupId.
	 */
	private static String getMapSqOrBl=HTTP+"/app/poi/poiIm/getMapSqOrBl.do";

	/**
	 * getUserToken sends a GET here; it is one of the few token-style calls that use GET.
	 */
	private static String USERTOKEN=HTTP+"app/im/im/getRIMToken.do";

	/**
	 * The third-party sign-in endpoints are used by thiridLoginCheckStatue, registByThirdSave,
	 * thirdLoginCheckPhone, registByThirdSimpleSave and loginByThird.
	 */
	private static String ThirdLoginCheckStatue = HTTP+"app/system/login/thirdLoginCheckStatue.do";
	private static String registByThirdSave = HTTP+"app/system/login/registByThirdSave.do";
	private static String thirdLoginCheckPhone = HTTP+"app/system/login/thirdLoginCheckPhone.do";
	private static String registByThirdSimpleSave = HTTP+"app/system/login/registByThirdSimpleSave.do";

	private static String loginByThird = HTTP+"app/system/login/loginByThird.do";

	/**
	 * The poiSign endpoints below serve the sign list, detail, like, reward, collect and comment
	 * methods further down.
	 */
	private static String listPagePoiSignViewsInfo = HTTP+"app/poi/poiSign/listPagePoiSignViewsInfo.do";
	private static String listPageSignInfoV32 = HTTP+"app/poi/poiSign/listPageSignInfoV32.do";
	private static String listPageSignInfoV31 = HTTP+"app/poi/poiSign/listPageSignInfoV31.do";
	private static String listPagePoiSignZansInfo = HTTP+"app/poi/poiSign/listPagePoiSignZansInfo.do";
	private static String listPageSignInfo = HTTP+"app/poi/poiSign/listPageSignInfo.do";
	private static String listPagePoiSignRewards = HTTP+"app/poi/poiSign/listPagePoiSignRewards.do";
	private static String savePoiSignRewards = HTTP+"app/poi/poiSign/savePoiSignRewards.do";
	private static String savePoiSignZans = HTTP+"app/poi/poiSign/savePoiSignZans.do";
	private static String saveSignInUserCollects= HTTP+"app/poi/poiSign/saveSignInUserCollects.do";
	private static String getPoiSignDetail= HTTP+"app/poi/poiSign/getPoiSignDetail.do";
	private static String savePoiSignAndPoiSignAddress= HTTP+"app/poi/poiSign/savePoiSignAndPoiSignAddress.do";
	private static String getPoiSignCommentList= HTTP+"app/poi/poiSign/getPoiSignCommentList.do";
	private static String savePoiSignComment= HTTP+"app/poi/poiSign/savePoiSignComment.do";
	private static String deletePoiSignComment= HTTP+"app/poi/poiSign/deletePoiSignComment.do";

	/**
	 * The poiIm endpoints below serve the group member lists, nickname searches and group info
	 * calls.
	 */
	private static String listPagePoiGroupSqMemberInfo= HTTP+"app/poi/poiIm/listPagePoiGroupSqMemberInfo.do";
	private static String getPoiGroupSqMemberByNickName= HTTP+"app/poi/poiIm/getPoiGroupSqMemberByNickName.do";
	private static String listPagePoiGroupBlMemberInfo= HTTP+"app/poi/poiIm/listPagePoiGroupBlMemberInfo.do";
	private static String getPoiGroupBlMemberByNickName= HTTP+"app/poi/poiIm/getPoiGroupBlMemberByNickName.do";
	private static String getGroupSqInfo= HTTP+"app/poi/poiIm/getGroupSqInfo.do";
	private static String getGroupBlInfo= HTTP+"app/poi/poiIm/getGroupBlInfo.do";

	private static String getUserAuthMedal = HTTP+"app/ucenter/ucenterV3/getUserAuthMedal.do";
	private static String saveUserAuthMedal = HTTP+"app/ucenter/ucenterV3/saveUserAuthMedal.do";
	/**
	 * listPagePoiGroupBlInfoV31 posts the mapdictId and paging here.
	 */
	private static String listPagePoiGroupBlInfoV31 = HTTP+"app/poi/poiIm/listPagePoiGroupBlInfoV31.do";
	/**
	 * Shared by listPageSignAndFootMarkForDt, listPageSignAndFootMarkForDtNew and
	 * toPersonalPageData; they differ only in the keys and fixed values they send.
	 */
	private static String listPageSignAndFootMarkForDt = HTTP+"app/poi/poiIm/listPageSignAndFootMarkForDt.do";
	/**
	 * The private toPersonalPageData string is not what the method of the same name posts to; that
	 * method uses listPageSignAndFootMarkForDt.
	 */
	private static String toPersonalPageData = HTTP+"app/ucenter/ucenterV3/toPersonalPageData.do";
	private static String listPageSignCollects = HTTP+"app/ucenter/ucenterV3/listPageSignCollects.do";
	public static String toPersonalPageDataV31 = HTTP+"app/ucenter/ucenterV3/toPersonalPageDataV31.do";
	public static String listPageSignCollectsV31 = HTTP + "app/ucenter/ucenterV3/listPageSignCollectsV31.do";
	public static String listPageNotesCollectsV36 = HTTP + "app/ucenter/ucenterV3/listPageNotesCollectsV36.do";
	public static String listPageNotGzUser = HTTP + "app/ucenter/ucenterV3/listPageNotGzUser.do";
	public static String batchGzUserHandle = HTTP + "app/ucenter/ucenterV3/batchGzUserHandle.do";
	public static String toBlOrSqPage = HTTP + "app/poi/poiIm/toBlOrSqPage.do";
	public static String getPoiSignDetailV32 = HTTP + "app/poi/poiSign/getPoiSignDetailV32.do";
	/**
	 * The userSi endpoints below are used by the greeting, like, reward and voice methods.
	 */
	public static String listPageContentInfo = HTTP + "app/user/userSi/listPageContentInfo.do";
	public static String saveGreetContent = HTTP + "app/user/userSi/saveGreetContent.do";
	public static String listPageUserSiGreetInfo = HTTP + "app/user/userSi/listPageUserSiGreetInfo.do";
	public static String saveUserZansV32 = HTTP + "app/user/userSi/saveUserZansV32.do";
	public static String saveUserReward = HTTP + "app/user/userSi/saveUserReward.do";
	public static String saveUserSiVoiceRewards = HTTP + "app/user/userSi/saveUserSiVoiceRewards.do";
	public static String saveUserSiVoiceZans = HTTP + "app/user/userSi/saveUserSiVoiceZans.do";
	public static String saveUserLikeInfo = HTTP + "app/user/userSi/saveUserLikeInfo.do";
	public static String listPageUserSiLikeInfo = HTTP + "app/user/userSi/listPageUserSiLikeInfo.do";
	public static String modifyUserSiLikeByPro = HTTP + "app/user/userSi/modifyUserSiLikeByPro.do";
	/**
	 * getMsgPushNum and batchUpdateMsgPush both send GET requests carrying the logged-in user id.
	 */
	public static String getMsgPushNum = HTTP + "app/system/system/getMsgPushNum.do";
	public static String batchUpdateMsgPush = HTTP + "app/system/system/batchUpdateMsgPush.do";
	public static String savePairInfo = HTTP + "/app/pair/pair/savePairInfo.do";
	public static String savePairDate = HTTP + "/app/pair/pair/savePairDate.do";
	public static String listPagePairInfoList = HTTP + "/app/pair/pair/listPagePairInfoList.do";
	public static String listPagePairGroupInfo = HTTP + "/app/pair/pair/listPagePairGroupInfo.do";
	public static String listPagePairGroupMemberInfo = HTTP + "/app/pair/pair/listPagePairGroupMemberInfo.do";
	public static String getPairGroupMemberByNickName = HTTP + "/app/pair/pair/getPairGroupMemberByNickName.do";
	public static String updatePairInfo = HTTP + "/app/pair/pair/updatePairInfo.do";
	public static String getPairGroupByYear = HTTP + "/app/pair/pair/getPairGroupByYear.do";
	public static String listPageFootMarkForV31 = HTTP
			+ "app/footmark/footmark/listPageFootMarkForV31.do";

	public static String listPageUserSiVoice = HTTP + "app/user/userSi/listPageUserSiVoice.do";
	public static String listPageUserRewardInfo = HTTP + "app/user/userSi/listPageUserRewardInfo.do";
	public static String saveUserSiVoice = HTTP + "app/user/userSi/saveUserSiVoice.do";
	public static String listPageSignInfoV33 = HTTP + "app/poi/poiSign/listPageSignInfoV33.do";
	public static String listPageUserLikeInfo = HTTP + "app/user/user/listPageUserLikeInfo.do";
	public static String batchUserLikeHandle = HTTP + "app/user/user/batchUserLikeHandle.do";
	public static String listPageUserLike = HTTP + "app/user/user/listPageUserLike.do";
	/**
	 * getDictItemsByProperty sends a GET here with typepid converted to a string.
	 */
	public static String getDictItemsByProperty =
			HTTP + "app/system/system/getDictItems.do";
	public static String saveAppReport = HTTP + "app/system/system/saveAppReport.do";
	/**
	 * saveTripRoute and getTripRouteDetail use these two paths.
	 */
	public static String saveTripRoute = HTTP + "/app/trip/tripRoute/saveTripRoute.do";
	public static String getTripRouteDetail = HTTP + "/app/trip/tripRoute/getTripRouteDetail.do";
	public static String savePoiSignAddressComment = HTTP + "app/poi/poiSignAddress/savePoiSignAddressComment.do";
	public static String deletePoiSignAddressComment = HTTP + "app/poi/poiSignAddress/deletePoiSignAddressComment.do";
	public static String listPagePoiSignAddressComment = HTTP + "app/poi/poiSignAddress/listPagePoiSignAddressComment.do";
	public static String toPersonalPageDataV33 = HTTP + "app/ucenter/ucenterV3/toPersonalPageDataV33.do";
	public static String listPageRouteCollectsV33 = HTTP + "app/ucenter/ucenterV3/listPageRouteCollectsV33.do";
	public static String saveTripRouteZans = HTTP + "app/trip/tripRoute/saveTripRouteZans.do";
	public static String listPageTripRouteZans = HTTP + "app/trip/tripRoute/listPageTripRouteZans.do";
	public static String saveTripRouteComments = HTTP + "app/trip/tripRoute/saveTripRouteComments.do";
	public static String listPageTripRouteComment = HTTP + "app/trip/tripRoute/listPageTripRouteComment.do";
	public static String deleteTripRouteComment = HTTP + "app/trip/tripRoute/deleteTripRouteComment.do";
	public static String saveTripRouteInUserCollects = HTTP + "app/trip/tripRoute/saveTripRouteInUserCollects.do";
	public static String listPageTripRouteCollects = HTTP + "app/trip/tripRoute/listPageTripRouteCollects.do";
	public static String saveTripRouteRewards = HTTP + "app/trip/tripRoute/saveTripRouteRewards.do";
	public static String listPageTripRouteRewards = HTTP + "app/trip/tripRoute/listPageTripRouteRewards.do";
	public static String deleteTripRoute = HTTP + "app/trip/tripRoute/deleteTripRoute.do";
	/**
	 * saveAuentication uploads its files here along with the FaceScoreEntity fields.
	 */
	public static String saveAuentication = HTTP + "app/user/activity/saveAuentication.do";
	public static String listPageActivity = HTTP + "app/user/activity/listPageActivity.do";
	public static String getZones = HTTP + "app/system/system/getZones.do";
	public static String getActivityUserState = HTTP + "app/user/activity/getActivityUserState.do";
	/**
	 * The activity hd endpoints are used by getHdContentList, getHdContent, saveHdContent,
	 * saveHdGroup and listPageHdContent.
	 */
	public static String getHdContentList = HTTP + "app/activity/hd/getHdContentList.do";
	public static String getHdContent = HTTP + "app/activity/hd/getHdContent.do";
	public static String saveHdContent = HTTP + "app/activity/hd/saveHdContent.do";
	/**
	 * The yw endpoints serve the rewards, likes and comments methods that take a ywid and a type.
	 */
	public static String saveYwRewards = HTTP + "app/ucenter/yw/saveYwRewards.do";
	public static String saveYwZans = HTTP + "app/ucenter/yw/saveYwZans.do";
	public static String saveHdGroup = HTTP + "app/activity/hd/saveHdGroup.do";
	public static String getDictItemList = HTTP + "app/system/tsDict/getDictItemList.do";
	public static String listPageHdContent = HTTP + "app/activity/hd/listPageHdContent.do";
	public static String listPageYwComments = HTTP + "app/ucenter/yw/listPageYwComments.do";
	public static String deleteYwComment = HTTP + "app/ucenter/yw/deleteYwComment.do";
	public static String saveYwComments = HTTP + "app/ucenter/yw/saveYwComments.do";
	public static String listPageZans = HTTP + "app/ucenter/yw/listPageZans.do";
	public static String listPageRewards = HTTP + "app/ucenter/yw/listPageRewards.do";
	/**
	 * The note endpoints serve the notes-model save, list, search, delete, font, paper and collect
	 * methods.
	 */
	public static String getNotesStyledicts = HTTP + "app/activity/note/getNotesStyledicts.do";
	public static String saveNodesModel = HTTP + "app/activity/note/saveNodesModel.do";
	public static String listPageNodeList = HTTP + "app/activity/note/listPageNodeList.do";
	public static String deleteNotes = HTTP + "app/activity/note/deleteNotes.do";
	public static String getFontInfos = HTTP + "app/activity/note/getFontInfos.do";
	public static String getNotesInfo = HTTP + "app/activity/note/getNotesInfo.do";
	public static String saveNotesInUserCollects = HTTP + "app/activity/note/saveNotesInUserCollects.do";
	public static String listPageNotsInfo = HTTP + "app/activity/note/listPageNotsInfo.do";
	public static String getPaperInfos = HTTP + "app/activity/note/getPaperInfos.do";
	public static String getPaperInfosV2 = HTTP + "app/activity/note/getPaperInfosV2.do";
	/**
	 * The goods endpoints serve getGoodsDictsList, both saveGoodsUser overloads, excGoodsUser,
	 * getGoodsDictInfo and saleGoodsUser.
	 */
	public static String getGoodsDictsList = HTTP + "app/activity/goods/getGoodsDictsList.do";
	public static String saveGoodsUser = HTTP + "app/activity/goods/saveGoodsUser.do";
	/**
	 * getGoodsUserFansInfo sends its GET to this field, whose path ends in
	 * getGoodsUserFansInfo.do.
	 */
	public static String listPageGoodsUserFansInfo = HTTP + "app/activity/goods/getGoodsUserFansInfo.do";
	public static String getGoodsVOInfo = HTTP + "app/activity/goods/getGoodsVOInfo.do";
	public static String listPageGoodsUserInfo = HTTP + "app/activity/goods/listPageGoodsUserInfo.do";
	public static String excGoodsUser = HTTP + "app/activity/goods/excGoodsUser.do";
	public static String getGoodsDictInfo = HTTP + "app/activity/goods/getGoodsDictInfo.do";
	public static String saleGoodsUser = HTTP + "app/activity/goods/saleGoodsUser.do";
	public static String getNewBannerList = HTTP + "app/system/system/getNewBannerList.do";
	public static String searchAndInviteUser = HTTP + "app/user/user/searchAndInviteUser.do";
	public static String listPageKnownUserFans = HTTP + "app/user/user/listPageKnownUserFans.do";
	//给团活动
	public static String getGtAddressList = HTTP
			+ "app/activity/gt/getGtAddressList.do";
	public static String saveGtAddress = HTTP
			+ "app/activity/gt/saveGtAddress.do";
	public static String saveGtGoods = HTTP
			+ "app/activity/gt/saveGtGoods.do";
	public static String listPageGtAddressInfo = HTTP
			+ "app/activity/gt/listPageGtAddressInfo.do";
	public static String listPageGtGoodsInfo = HTTP
			+ "app/activity/gt/listPageGtGoodsInfo.do";
	public static String deleteGtGoods = HTTP
			+ "app/activity/gt/deleteGtGoods.do";
	public static String getGtAddressGroup = HTTP
			+ "app/activity/gt/getGtAddressGroup.do";

	/**
	 * The cp endpoints serve the room and answer methods near the end of the class.
	 */
	public static String listPageCpAnswerInfo = HTTP
			+ "app/activity/cp/listPageCpAnswerInfo.do";
	public static String saveCpAnswer = HTTP
			+ "app/activity/cp/saveCpAnswer.do";
	/**
	 * saveIntoCpAnswer posts the roomid to this path.
	 */
	public static String saveIntoCpAnswer = HTTP
			+ "app/activity/cp/getIntoCpAnswer.do";
	public static String savePairCpAnswer = HTTP
			+ "app/activity/cp/savePairCpAnswer.do";
	public static String searchCpAnswer = HTTP
			+ "app/activity/cp/searchCpAnswer.do";
	public static String exitCpAnswer = HTTP
			+ "app/activity/cp/exitCpAnswer.do";
	public static String saveCpShare = HTTP
			+ "app/activity/cp/saveCpShare.do";
	public static String saveCpVoice = HTTP
			+ "app/activity/cp/saveCpVoice.do";
	public static String listPageCpVoiceInfo = HTTP
			+ "app/activity/cp/listPageCpVoiceInfo.do";
	public static String saveRandomPair = HTTP
			+ "app/activity/cp/saveRandomPair.do";
	public static String updateIsSfppState = HTTP
			+ "app/activity/cp/updateIsSfppState.do";

	static{
		// This block must stay below the kjHttp declaration: static initialisers run in source
		// order, and kjHttp would still be null if this ran first.
		kjHttp.getConfig();
		// HttpConfig.TIMEOUT is a static field, so 1000*120 = 120000 applies to every client
		// reading it, not only kjHttp; it is set once, before any request method here can run.
		HttpConfig.TIMEOUT=1000*120;
	}

	/** 登录 提交用户名和密码 */
	public static void login(String userName, String pwd, HttpCallBack callback) {
		// Both values start empty, so if encoding fails the request is still sent, carrying empty
		// strings for username and password.
		String userNameUtf = "";
		String pwdUtf = "";
		try {
			// Des3.encode output has each '+' replaced by the text 2B%, and the whole string is
			// then URL-encoded as UTF-8; the same three-step encoding is used for every encrypted
			// field in the account methods.
			userNameUtf = URLEncoder.encode(Des3.encode(userName).replace("+", "2B%"), UTF8);
			pwdUtf = URLEncoder.encode(Des3.encode(pwd).replace("+", "2B%"), UTF8);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must provide, so this branch is not expected
			// to run; if it did, only a stack trace is printed and the empty defaults are posted.
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		params.put("username", userNameUtf);
		// The account methods send deviceType 0, as nearly every request in this class does.
		params.put("deviceType", 0);
		params.put("password", pwdUtf);
		// Clears the shared client's cache before the POST; most methods in this class do the same
		// just before sending.
		kjHttp.cleanCache();
		// The reply, or a failure, is delivered only through callback; this method returns
		// nothing.
		kjHttp.post(LOGIN, params, callback);
	}

	/** 获取短信验证 */
	public static void getVerification(String phone, HttpCallBack callback) {
		// No encryption here: the phone goes out as given, and the request is a GET.
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("deviceType",0);
		// Unlike most methods in this class, this one sends without calling cleanCache first.
		kjHttp.get(GET_VERIFICATION, params, callback);
	}

	/** 判断用户是否存在 */
	public static void getRegistInfo(String phone, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		String phoneUtf = "";
		try {
			// The phone is encrypted with the same Des3, marker and URL-encoding steps as login
			// before it is sent as checkValue.
			phoneUtf = URLEncoder.encode(Des3.encode(phone).replace("+", "2B%"), UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// type "1" with checkValue marks the value being checked as the phone; regist sends type
		// "2" alongside its upload fields.
		params.put("type", "1");
		params.put("checkValue", phoneUtf);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// If encoding fails, checkValue is posted as an empty string.
		kjHttp.post(GET_REGIST_INFO, params, callback);
	}

	/** 重置密码 */
	public static void resetPwd(String phone, String newPwd, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		String phoneUtf = "";
		String pwdUtf = "";
		try {
			// The phone becomes the username key, encrypted the same way as in login.
			phoneUtf = URLEncoder.encode(Des3.encode(phone).replace("+", "2B%"), UTF8);
			// The new password is encrypted separately with the same steps and sent as newpwd.
			pwdUtf = URLEncoder.encode(Des3.encode(newPwd).replace("+", "2B%"), UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("username", phoneUtf);
		params.put("newpwd", pwdUtf);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(RESET_PWD, params, callback);
	}

	/** 注册 */
	public static void regist(File head, String userName, String email, String nickName,
							  String pwd, String birthday, String sex, HttpCallBack callback) {
		// As in login, these stay empty when encoding fails and the registration is still posted.
		String userNameUtf = "";
		String pwdUtf = "";
		try {
			// Only user name and password are encrypted; nickname, email, sex and birthday go out
			// as given.
			userNameUtf = URLEncoder.encode(Des3.encode(userName).replace("+", "2B%"), UTF8);
			pwdUtf = URLEncoder.encode(Des3.encode(pwd).replace("+", "2B%"), UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		params.put("username", userNameUtf);
		params.put("nickname", nickName);
		params.put("password", pwdUtf);
		params.put("resType", "1");//注册
		params.put("email", email);
		params.put("sex", sex);
		params.put("birthday", birthday);
		// type, res and fileKey accompany the head image; registByThirdSave sends the same trio of
		// "2", "1" and an empty key with its image.
		params.put("type", "2");
		params.put("res", "1");
		params.put("fileKey", "");
		// The head image travels as a File part of the request under the key head.
		params.put("head", head);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(REGIST, params, callback);
	}

	/** 首页banner点 */
	public static void getBannerList(int tabType, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("tabType", tabType);
		// Constants.userId is read when the call runs, so the banner list reflects whoever is
		// logged in at that moment.
		params.put("userid", Constants.userId);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.post(GETBANNERLIST, params, callback);
	}

	/**
	 * 获取游记列表
	 */
	public static void getjourneyList(int tabType, int queryType, String userid,
									  String address, String title, int currentPage,
									  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// tabType and queryType are passed through unchanged; their meaning is decided by the
		// server.
		params.put("tabType", tabType);
		params.put("queryType", queryType);
		params.put("userid", userid);
		params.put("address", address);
		params.put("currentPage", currentPage);
		params.put("title", title);
		// Page size is fixed at 20 and sent as a string; currentPage from the caller picks the
		// page.
		params.put("showcount", "20");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEARTICLEINFO, params, callback);
	}

	/**
	 * 获取精选游记列表
	 */
	public static void getjourneyJingList(int tabType, String userid, String address,
										  String title, int currentPage, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("tabType", tabType);
		params.put("userid", userid);
		params.put("address", address);
		params.put("currentPage", currentPage);
		params.put("title", title);
		// Same fixed page size of 20 as getjourneyList.
		params.put("showcount", "20");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEARTICLEINFOFORGOOD, params, callback);
	}

	/**
	 * 获取足迹列表
	 */
	public static void listPageFootMark(int queryType, int currentPage, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("queryType", queryType);
		// The logged-in user is always the one whose footmarks are listed; only queryType and the
		// page vary.
		params.put("userid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", "20");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEFOOTMARK, params, callback);
	}

	/**
	 * 获取足迹详情
	 */
	public static void getFootMarkDetail(String articleid,String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		// userid is the owner passed in, while visitorUserid is always the logged-in user taken
		// from Constants.
		params.put("userid", userid);
		params.put("visitorUserid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETFOOTMARKDETAIL, params, callback);
	}

	/**
	 * 足迹点赞
	 */
	public static void saveArticleZansForFootmark(String articleid, String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		params.put("userid",    userid);//游记的user_id
		// The liker is always the logged-in user; the userid argument identifies the owner of the
		// footmark.
		params.put("zan_userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEZANSFORFOOTMARK, params, callback);
	}

	/**
	 * 足迹评论
	 */
	public static void saveArticleCommentForFootmark(String articleid, int type,
													 String userid, String commentsid,String secondPrediscussUserid,
													 String topUserId, String secondUserId, String content,
													 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// The arguments map one-to-one onto snake_case keys; the same key set is used by
		// saveArticleComment, savePoiSignComment and saveTripRouteComments.
		params.put("articleid", articleid);
		params.put("type", type);
		params.put("userid", userid);
		params.put("commentsid", commentsid);
		params.put("second_prediscuss_userid", secondPrediscussUserid);
		params.put("top_discuss_userid", topUserId);
		params.put("second_discuss_userid", secondUserId);
		params.put("content", content);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLECOMMENTFORFOOTMARK, params, callback);
	}

	/**
	 * 获取游记详情
	 */
	public static void getjourneyDetail(String articleid, String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		params.put("userid", userid);
		// As in getFootMarkDetail, the owner comes from the caller and the visitor from
		// Constants.userId.
		params.put("visitorUserid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETARTICLEDETAIL, params, callback);
	}

	/**
	 * 切换草稿箱或已发布
	 */
	public static void getArticle(int tabType, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Lists the logged-in user's own articles; tabType chooses which tab.
		params.put("userid", Constants.userId);
		params.put("tabType", tabType);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(TOPUBLISHARTICLE, params, callback);
	}

	/**
	 * 删除已发布或草稿箱文章
	 */
	public static void deleteMainArticle(String id, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// id names the whole article; the logged-in user is sent alongside it.
		params.put("id", id);
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(DELETEARTICLE, params, callback);
	}

	/**
	 * 保存文本
	 */
	public static void saveArticleItemText(String id, String articleid,
										   String contentText, String dateTime, String address,
										   HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// id and articleid are both sent: id names the item and articleid the article it belongs
		// to.
		params.put("id", id);
		params.put("articleid", articleid);
		params.put("userid", Constants.userId);
		// itemtype 1 marks a text item; saveArticleItemImg sends 2 and saveArticleSysImg sends 3.
		params.put("itemtype", 1);
		params.put("contentText", contentText);
		params.put("dateTime", dateTime);
		params.put("address", address);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEITEMTEXT, params, callback);
	}

	/**
	 * 保存图片
	 */
	public static void saveArticleItemImg(String id, String articleid,
										  String contentImgid, String contentText,
										  String address, File imageFile, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("id", id);
		params.put("articleid", articleid);
		params.put("userid", Constants.userId);
		// itemtype 2 marks an image item stored through the image endpoint.
		params.put("itemtype", 2);
		params.put("contentText", contentText);
		params.put("address", address);
		params.put("contentImgid", contentImgid);
		// type 2 with fileKey set to the article id accompanies the image file under the key img.
		params.put("type", 2);
		params.put("fileKey", articleid);
		params.put("img", imageFile);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEITEMTIMG, params, callback);
	}

	/**
	 * Posts to the same endpoint as saveArticleItemImg with the same keys, differing only in
	 * itemtype 3 and the log line below.
	 */
	public static void saveArticleSysImg(String id, String articleid,
										 String contentImgid, String contentText, String address,
										 File imageFile, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("id", id);
		params.put("articleid", articleid);
		params.put("userid", Constants.userId);
		params.put("itemtype", 3);
		params.put("contentText", contentText);
		params.put("address", address);
		params.put("contentImgid", contentImgid);
		params.put("type", 2);
		params.put("fileKey", articleid);
		params.put("img", imageFile);
		params.put("deviceType",0);
		// Logs the URL-encoded parameter string before sending, which helps compare what was
		// actually posted.
		Logs.e(params.getUrlParams().toString());
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEITEMTIMG, params, callback);
	}

	/**
	 * 首次生成文章
	 */
	public static void saveArticle(int isPublish,String fileKey, String summary, int yjtype, int type,
								   String faceimgId,String title, String country, String city, File faceimg,
								   HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("isPublish", isPublish);
		// The caller's fileKey doubles as the article id under the id key.
		params.put("id", fileKey);
		params.put("yjtype", yjtype);
		params.put("title", title);
		params.put("summary", summary);
		params.put("country", country);
		params.put("city", city);
		params.put("userid", Constants.userId);
		params.put("faceimgPath", "");
		params.put("faceimgId", faceimgId);
		params.put("type", type);
		// fileKey is sent as an empty string when null, whereas the id key above receives the raw
		// value.
		params.put("fileKey", (fileKey==null)?"":fileKey);
		// The cover image is uploaded under the key face.
		params.put("face", faceimg);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLE, params, callback);
	}

	public static void listPageArticleViewsInfo(String articleid, int currentPage, HttpCallBack callback) {
		// Views are read with GET at a fixed page size of 20.
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		params.put("userid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", "20");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(LISTPAGEARTICLEVIEWSINFO, params, callback);
		// Logged after the request is queued, as the endpoint plus the article id.
		Logs.e(LISTPAGEARTICLEVIEWSINFO+articleid);
	}

	public static void listPageArticleZansInfo(String articleid, int currentPage, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Same keys and page size as listPageArticleViewsInfo, sent to the likes endpoint.
		params.put("articleid", articleid);
		params.put("currentPage", currentPage);
		params.put("userid", Constants.userId);
		params.put("showcount", "20");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(LISTPAGEARTICLEZANSINFO, params, callback);
	}

	/***
	 * 发布文章 articleid
	 */
	public static void publishArticle(String articleid, String tabType,
									  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Publishing goes to the update endpoint with the article id and a tabType string.
		params.put("articleid", articleid);
		params.put("userid", Constants.userId);
		params.put("tabType", tabType);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(UPDATEARTICLE, params, callback);
	}

	/***
	 * 删除文章itemid
	 */
	public static void deleteArticle(String id, String itemtype,
									 String contentImgid, String contentImgpath, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Deletes one item; the image id and path identify any stored image that belongs to it.
		params.put("id", id);
		params.put("itemtype", itemtype);
		params.put("contentImgid", contentImgid);
		params.put("contentImgpath", contentImgpath);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(DELETEARTICLEITEM, params, callback);
	}

	/**
	 * 保存唯一封面文章
	 */
	public static void saveArticleSys(int isPublish, String id, String title,
									  String summary, String country, String city, String faceimgId,
									  String fileKey, File file, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("isPublish", 1);
		params.put("id", id);
		params.put("userid", Constants.userId);
		params.put("summary", summary);
		// yjtype and type are fixed at 2 here, whereas saveArticle takes both from the caller.
		params.put("yjtype", 2);
		params.put("title", title);
		params.put("country", country);
		params.put("city", city);
		params.put("faceimgId", faceimgId);
		params.put("type", 2);
		params.put("fileKey", fileKey);
		params.put("deviceType",0);
		// The single file is sent under the key img and the call posts to SAVEARTICLESYS, read at
		// call time.
		params.put("img", file);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLESYS, params, callback);
	}

	/**** 获取打赏soffebeans列表 *****/
	public static void getLargessBeans(int currentPage, int showcount,
									   String userid, String articleid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Unlike most list calls, the page size comes from the caller here.
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("userid", userid);
		params.put("articleid", articleid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETLARGESSBEANS, params, callback);
	}

	/*** 打赏 ***/
	public static void setLargessBeans(String reward_userid, String userid,
									   String articled, int coffebeans, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// reward_userid and userid are both caller-supplied; the articled argument is sent as
		// articleid.
		params.put("reward_userid", reward_userid);
		params.put("userid", userid);
		params.put("articleid", articled);
		// The coffebeans amount is sent as an int under that spelling; other reward calls use
		// coffeebeans instead.
		params.put("coffebeans", coffebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SETLARGESSBEANS, params, callback);
	}

	/*** 足迹打赏 ***/
	public static void saveArticleRewardsForFootmark(String reward_userid,
													 String userid, String articled, int coffebeans,
													 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Same keys as setLargessBeans, posted to the footmark reward endpoint.
		params.put("reward_userid", reward_userid);
		params.put("userid", userid);
		params.put("articleid", articled);
		params.put("coffebeans", coffebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEREWARDSFORFOOTMARK, params, callback);
	}

	/*** 游记评论 ***/
	public static void saveArticleComment(String signid, int type,
										  String userid, String commentsid,String secondPrediscussUserid,
										  String topUserId, String secondUserId, String content,
										  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// The item id goes under the key signid even though the endpoint belongs to articles.
		params.put("signid", signid);
		params.put("type", type);
		params.put("userid", userid);
		params.put("commentsid", commentsid);
		params.put("second_prediscuss_userid", secondPrediscussUserid);
		params.put("top_discuss_userid", topUserId);
		params.put("second_discuss_userid", secondUserId);
		params.put("content", content);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLECOMMENT, params, callback);
	}

	/*** 获取游记评论列表 ***/
	public static void getArticleCommentList(String articleid, String userid,
											 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// No paging: the whole comment list for the article is requested at once.
		params.put("articleid", articleid);
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETARTICLECOMMENTLIST, params, callback);
	}

	/*** 游记点赞、取消点赞 ***/
	public static void saveArticleZan(String articleid, String userid,
									  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		// As with footmarks, the liker comes from Constants.userId and the owner from the
		// argument.
		params.put("userid", userid);// 游记的user_id
		// The server is called the same way to add or remove a like; which one happens is decided
		// there.
		params.put("zan_userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEZANS, params, callback);
	}

	/*** 游记收藏、取消收藏 ***/
	public static void saveArticleInUserCollects(String articleid,
												 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		// Collecting and uncollecting both post here for the logged-in user; the server toggles
		// the state.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEARTICLEINUSERCOLLECTS, params, callback);
	}

	/*** 关注、取消关注 ***/
	public static void saveUserFans(String userid, String gzzUserid,
									HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Both ids come from the caller, so the caller decides who follows whom.
		params.put("userid", userid);
		params.put("gzzUserid", gzzUserid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEUSERFANS, params, callback);
	}

	/***
	 * 首次关注列表
	 */
	public static void batchGzUserHandle(String gzzUserid, String useridList,
									HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("gzzUserid", gzzUserid);
		// useridList is one string; its format is whatever the caller builds and the server
		// expects.
		params.put("useridList", useridList);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(batchGzUserHandle, params, callback);
	}

	/*** 个人页面谁看过我 ***/
	public static void listPageUserVisitorInfo(String userid, int currentPage,
											   HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		// Fixed page size of 20, sent as a string.
		params.put("showcount", "20");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEUSERVISITORINFO, params, callback);
	}

	/*** 个人页面信息 ***/
	public static void toPersonalPage(String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// The logged-in user is recorded as the visitor of the viewed profile.
		params.put("visitorUserid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(TOPERSONALPAGE, params, callback);
	}

	/*** 查看收藏游记 ***/
	public static void findKeep(String userid, int currentPage, int showcount,
								HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// Sent as a GET with caller-chosen paging.
		kjHttp.get(FINDKEEP, params, callback);
	}

	/*** 搜索查看个人列表 ****/
	public static void findUser(String userid, String nicknameCon,
								int currentPage, int showcount, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// The search text is sent unencoded under nicknameCon, unlike getListAward's content.
		params.put("nicknameCon", nicknameCon);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SEARCHUSER, params, callback);
	}

	/** 获取粉丝列表 */
	public static void getFansList(String userid, int currentPage,
								   int showcount, HttpCallBack callback) {
		// Logs the paging values before the request is built.
		Logs.e("currentPage"+currentPage+"======showcount"+showcount);
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("currentPage",currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(FANSLIST, params, callback);
	}

	/** 获取关注列表 */
	public static void getAttentionList(String userid, int currentPage,
										int showcount, HttpCallBack callback) {
		Logs.e("currentPage"+currentPage+"======showcount"+showcount);
		HttpParams params = new HttpParams();
		// The id is sent as gzzUserid, the follower key, so the server lists the users that this
		// user follows.
		params.put("gzzUserid", userid);
		params.put("currentPage",currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(ATTENTIONLIST, params, callback);
	}

	/*** 打开个人中心页面 ***/
	public static void getPersonMessage(String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// GET with only the user id and deviceType.
		kjHttp.get(GETPERSONMSG, params, callback);
	}

	/*** 获取个中心心奖励列表 ****/
	public static void getListAward(String userid, int type, String content,
									HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Logs the raw arguments before any encoding.
		Logs.e("userid==" + userid + "type==" + type + "content==" + content);
		params.put("userid", userid);
		params.put("type", type);
		params.put("deviceType",0);
		try {
			// content is URL-encoded here before being added; if encoding throws, the content key
			// is missing from the request, and a null content makes URLEncoder.encode throw
			// NullPointerException before the request is sent.
			params.put("content", URLEncoder.encode(content, UTF8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		kjHttp.cleanCache();
		kjHttp.get(LISTPAGEUCENTERAWARD, params, callback);
	}

	/** 修改个人信息 */
	public static void changePersonInfo(File headImg, User user,
										HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("type", "2");
		params.put("phone", user.getPhone());
		// getSex() is unboxed with intValue(), so a User with no sex set throws
		// NullPointerException here and nothing is sent.
		params.put("sex", user.getSex().intValue());
		params.put("nickname", user.getNickname());
		params.put("email", user.getEmail());
		params.put("birthday", user.getBirthday());
		params.put("college", user.getCollege());
		// The user's id serves as fileKey for the head upload, paired with type "2".
		params.put("fileKey", user.getId());
		params.put("country", user.getCountry());
		params.put("province", user.getProvince());
		params.put("city", user.getCity());
		params.put("ws", user.getWs());
		params.put("head", headImg);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(CHANGEPERSONINFO, params, callback);
	}

	/** 修改个人信息 */
	public static void changePersonInfoV3(File headImg, User user,List<File> files,
										HttpCallBack callback) {
		// Sends the same profile keys as changePersonInfo plus work, posting to the same endpoint.
		HttpParams params = new HttpParams();
		params.put("phone", user.getPhone());
		// As in changePersonInfo, a null sex throws before the request is sent.
		params.put("sex", user.getSex().intValue());
		params.put("nickname", user.getNickname());
		params.put("email", user.getEmail());
		params.put("birthday", user.getBirthday());
		params.put("college", user.getCollege());
		params.put("country", user.getCountry());
		params.put("province", user.getProvince());
		params.put("city", user.getCity());
		params.put("ws", user.getWs());
		params.put("work", user.getWork());
		params.put("deviceType",0);
		params.put("fileKey", user.getId());
		params.put("type", "2");
		params.put("head", headImg);
		// Every document is put under the same key userDocuments; how repeated keys are carried is
		// up to HttpParams. A null list throws NullPointerException here.
		for (File file:files){
			params.put("userDocuments",file);
		}
		kjHttp.cleanCache();
		kjHttp.post(CHANGEPERSONINFO, params, callback);
	}

	/*** 修改手机号码 ***/
	public static void changePhone(String userid, String phone,
								   String password, HttpCallBack callback) {
		String phoneUtf = "";
		String pwdUtf = "";
		try {
			// The new phone and the password are encrypted with the same Des3 and URL-encoding
			// steps as login.
			phoneUtf = URLEncoder.encode(Des3.encode(phone).replace("+", "2B%"), UTF8);
			pwdUtf = URLEncoder.encode(Des3.encode(password).replace("+", "2B%"), UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("deviceType",0);
		params.put("phone", phoneUtf);
		params.put("password", pwdUtf);
		kjHttp.cleanCache();
		kjHttp.post(CHANGEPHONE, params, callback);
	}

	/** 实名认证 */
	public static void setAuthenticate(String cardnum, String beizhu,
									   String realname, String userid, String fileKey, int type,
									   File imgID, File imgPerson, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("cardnum", cardnum);
		params.put("beizhu", beizhu);
		params.put("realname", realname);
		params.put("userid", userid);
		params.put("fileKey", fileKey);
		params.put("type", type);
		// The two images go under the keys imgID_idcard and imgPerson_self; fileKey and type are
		// supplied by the caller.
		params.put("imgID_idcard", imgID);
		params.put("imgPerson_self", imgPerson);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(AUTHENTICATE, params, callback);
	}

	/** 意见反馈 */
	public static void setFeedBack(String userid, String question,
								   HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// The feedback text is sent as given, without encoding.
		params.put("question", question);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(FEEDBACK, params, callback);
	}

	/*** 获取咖啡豆列表 ****/
	public static void getBeanList(String userid, int showcount,
								   int currentPage, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// Caller-chosen page size and page.
		params.put("showcount", showcount);
		params.put("currentPage", currentPage);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(BEANLIST, params, callback);
	}

	/*** 查询X币打赏信息 ****/
	public static void getRewardList(String userid, int currentPage,
									 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// Page size fixed at 20 and sent as an int here, whereas several other calls send "20" as
		// a string.
		params.put("showcount", 20);
		params.put("currentPage", currentPage);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(LISTPAGEUCENTERREWARD, params, callback);
	}

	public static void toWalletOrBuyBeansPage(String userid,
											  HttpCallBack callback) {
		// GET with only the user id and deviceType.
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(TOWALLETPAGE, params, callback);
	}

	public static void toGetBeansPage(String userid, HttpCallBack callback) {
		// Same request shape as toWalletOrBuyBeansPage, sent to the get-beans page endpoint.
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(TOGETBEANSPAGE, params, callback);
	}

	/***** 加载签到数据 *****/
	public static void getSignInData(HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Loads sign-in data for the logged-in user only.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(TOUSERRECORDQD, params, callback);
	}

	public static void signIn(int qdtype, String qdDate, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Logs the sign-in date string before sending.
		Logs.d("qdDate===="+qdDate);
		params.put("userid", Constants.userId);
		// qdtype and qdDate are forwarded as given; the date string's format is whatever the
		// caller and server agree on.
		params.put("qdtype", qdtype);
		params.put("qdDate", qdDate);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEUSERRECORDQD, params, callback);
	}

	public static void reSignIn(String bqDate, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Make-up sign-in sends the missed date as bqDate.
		params.put("bqDate", bqDate);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEUSERRECORDQDAGAIN, params, callback);
	}

	public static void toAssociatorPage(String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// GET with the user id only.
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(TOASSOCIATORPAGE, params, callback);
	}

	public static void toGradePage(String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Same request shape as toAssociatorPage, sent to the level page endpoint.
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(TOGRADEPAGE, params, callback);
	}

	public static void getTradeMsg(String userid, int showcount,
								   int currentPage, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Caller-chosen page size and page.
		params.put("userid", userid);
		params.put("showcount", showcount);
		params.put("currentPage", currentPage);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETTRADEMSG, params, callback);
	}

	public static void getCenterTreavelMsg(String userid, int showcount,
										   int currentPage, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// GET with caller paging, unlike most POST list calls.
		params.put("userid", userid);
		params.put("showcount", showcount);
		params.put("currentPage", currentPage);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(GETCENTERTREAVELMSG, params, callback);
	}
	/***删除坐标签***/
	public static void deletePoiSign(String		userid,String signid,
								   HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Both the owner and the sign id come from the caller.
		params.put("userid", userid);
		params.put("signid", signid);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.post(deletePoiSign, params, callback);
	}
	/***删除游记足迹***/
	public static void deleteFootMark(String articleId, String type,
									  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// The id key here is articleId in camel case, unlike the articleid used elsewhere.
		params.put("articleId", articleId);
		params.put("type", type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(DELETEARTICLEORFOOTMARK, params, callback);
	}

	/***** 打开我的足迹 *****/
	public static void getFootArea(HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Travelled places are always those of the logged-in user.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(GETTRAVELLEDPLACES, params, callback);
	}

	public static void getMobilePayParam(String buyType, String itemType,HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// buyType and itemType are forwarded as strings for the server to build the payment
		// parameters.
		params.put("buyType", buyType);
		params.put("itemType", itemType);
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETMOBILEPAYPARAM, params, callback);
	}

	public static void buyCallbackHandle(String buyType, String itemType,
										 String result, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("buyType", buyType);
		params.put("itemType", itemType);
		// result is the outcome string from the payment step, passed back unchanged with the same
		// buyType and itemType.
		params.put("result", result);
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(BUYCALLBACKHANDLE, params, callback);
	}

	public static void getAllHaveBeans(String userid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Only the user id is sent.
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(ALLHAVEBEANS, params, callback);
	}

	public static void Logout(String userid,HttpCallBack callback){
		HttpParams params = new HttpParams();
		// Logging out sends the user id from the caller rather than Constants.userId.
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LOGOUT, params, callback);
	}
	public static void getNewVersion(HttpCallBack callback){
		HttpParams params = new HttpParams();
		// type 1 is a fixed value sent on every version check.
		params.put("type", 1);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(APPUPDATE,params,callback);
	}
	/*** 评论删除**/
	public static void deleteComment(int type,String commentid,String articleid,HttpCallBack callback){
		HttpParams params = new HttpParams();
		// type, commentid and articleid together identify the article comment to delete.
		params.put("type", type);
		params.put("commentid", commentid);
		params.put("articleid", articleid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(DELETEARTICLECOMMENT,params,callback);
	}

	public static void getMedalList(String userid,int type,HttpCallBack callback){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// type chooses which medal list the server returns.
		params.put("type", type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(MEDAL,params,callback);
	}
	public static void saveMedal(String userid,int type,String medal_name,String medal_filename,HttpCallBack callback){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("type", type);
		// The medal name and file name are forwarded as given.
		params.put("medal_name", medal_name);
		params.put("medal_filename", medal_filename);
		params.put("type", type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEUSERMEDAL,params,callback);
	}

	public static void getGradeRecord(String userid,int showcount,int currentPage,HttpCallBack callback){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// Caller-chosen page size and page.
		params.put("showcount", showcount);
		params.put("currentPage", currentPage);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GRADERECORD,params,callback);
	}

	public static void getAuthSate(HttpCallBack callback){
		HttpParams params = new HttpParams();
		// The authentication state is always asked for the logged-in user.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(GETAUTHSATE,params,callback);
	}
	public static void getPushMessage(String userid , int showcount,
									   int currentPage, int queryType,HttpCallBack callback){
		HttpParams params=new HttpParams();
		params.put("userid", userid);
		params.put("showcount", showcount);
		params.put("currentPage", currentPage);
		params.put("queryType", queryType);
		// version 5 is a fixed value sent with every push message request.
		params.put("version",5);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(PUSHMESSAGE, params,callback);
	}

	public static void getUserSimple(String userid,HttpCallBack callBack){
		HttpParams params=new HttpParams();
		// Requests a short profile for the given user.
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(USERSIMPLE, params, callBack);
	}

	public static void getMapSqOrBl(String userid, HttpCallBack callBack){
		HttpParams params=new HttpParams();
		// The single argument is sent as groupId, not as a user id.
		params.put("groupId", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(getMapSqOrBl, params, callBack);
	}


	public static void getUserToken(String userid,HttpCallBack callBack){
		HttpParams params=new HttpParams();
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
	 	// Sent as a GET, unlike most of its neighbours.
	 	kjHttp.get(USERTOKEN, params, callBack);
	}
	public static void listPageFootMarkForZp(String address,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("deviceType", 0);
		// Asks for page 1 with a page size of 10000, so the whole list for the address comes back
		// in one response.
		params.put("currentPage", 1);
		params.put("address", address);
		params.put("showcount", 10000);                                                        
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEFOOTMARKFORZP,params,callBack);
	}

	public static void saveUserZans(String userid,String ywid,String type,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The liker is the logged-in user; userid, ywid and type identify what is liked.
		params.put("zanUserid", Constants.userId);
		params.put("userid",userid);
		params.put("ywid",ywid);
		params.put("type",type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(SAVEUSERZANS,params,callBack);
	}
	public static void listPageFootmarkSignByAddress(String address,String city, int currentPage, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Filters by both address and city, 20 per page.
		params.put("address", address);
		params.put("city", city);
		params.put("currentPage", currentPage);
		params.put("showcount", 20);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEFOOTMARKSIGNBYADDRESS,params,callBack);
	}
	public static void saveFootmarkSignAddress(String country,String city,String address,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The logged-in user is recorded as the creator of the address.
		params.put("createUserid",Constants.userId);
		params.put("country", country);
		params.put("city", city);
		params.put("address", address);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveFootmarkSignADDRESS,params,callBack);
	}

	public static void listPageFootmarkSignByPro(String addressid, String queryType, int currentPage,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid",Constants.userId);
		params.put("addressid", addressid);
		// queryType is sent as a string; the page size is fixed at 20.
		params.put("queryType", queryType);
		params.put("currentPage", currentPage);
		params.put("showcount", 20);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(LISTPAGEFOOTMARKSIGNBYPRO,params,callBack);
	}
	public static void saveFootmarkSign(String addressid,File img,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid",Constants.userId);
		params.put("addressid",addressid);
		// Label id and names are sent empty, with type 2 and an empty fileKey accompanying the
		// image.
		params.put("labelid","");
		params.put("labelnames","");
		params.put("type", 2);
		params.put("fileKey", "");
		params.put("img",img);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveFootmarkSign,params,callBack);
	}
	public static void delFootmarkSign(String id,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid",Constants.userId);
		params.put("id",id);
		// isDelete is always 1; the request is a GET.
		params.put("isDelete", 1);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(DELFOOTMARKSIGN,params,callBack);
	}
	public static void toSignPage(String addressid,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid",Constants.userId);
		// Loads the sign page for one address and the logged-in user.
		params.put("addressid",addressid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(TOSIGNPAGE,params,callBack);
	}
	/**
	 * Sends a GET without parameters to a fixed absolute address, not one built from HTTP, so
	 * setting the lvka.http property does not redirect it.
	 */
	public static void shua(HttpCallBack callBack){

		kjHttp.cleanCache();
		kjHttp.get("http://www.travel-app.example/lkapp/app/manage/brushData/signleInitUser.do",callBack);
	}

	/**
	 * 第三方直接检查手机号的状态
	 */
	public static void thirdLoginCheckPhone(String phone, HttpCallBack callback){
		HttpParams params = new HttpParams();
		// The phone goes out in plain text, unlike the encrypted phone of getRegistInfo.
		params.put("phone",phone);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(thirdLoginCheckPhone, params, callback);
	}

	public static void thiridLoginCheckStatue(String thirdUid, int fromType, HttpCallBack callback){
		HttpParams params = new HttpParams();
		// thirdUid goes under thirdUserid and fromType under fromtype, the key the other
		// third-party calls use.
		params.put("thirdUserid",thirdUid);
		params.put("fromtype",fromType);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(ThirdLoginCheckStatue, params, callback);
	}

	public static void registByThirdSimpleSave(String userid, String username, String password,
											   String thirdUserid, String thirdHeadimg, String thirdUsername,
											   String thirdNickname, String gender, int fromtype, HttpCallBack callback){
		try {
			// Only '+' is replaced before URL-encoding; there is no Des3 step here, and a null
			// username throws NullPointerException.
			username = URLEncoder.encode(username.replace("+","2B%"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		params.put("userid",userid);
		params.put("username",username);
		// The password is sent exactly as given.
		params.put("password",password);
		params.put("thirdUserid",thirdUserid);
		params.put("thirdHeadimg",thirdHeadimg);
		params.put("thirdUsername",thirdUsername);
		// gender is sent under the key thirdSex.
		params.put("thirdSex", gender);
		params.put("deviceType",0);
		params.put("fromtype",fromtype);
		kjHttp.cleanCache();
		kjHttp.post(registByThirdSimpleSave, params, callback);
	}

	public static void registByThirdSave(String username, String password, String thirdUserid,
										 String thirdHeadimg, String thirdUsername, String thirdNickname,
										 String gender, int fromtype, File img,HttpCallBack callback){
		try {
			// Same username handling as registByThirdSimpleSave.
			username = URLEncoder.encode(username.replace("+","2B%"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		params.put("username",username);
		params.put("password",password);
		// resType 3 here, against "1" in regist.
		params.put("resType",3);
		params.put("thirdUserid",thirdUserid);
		params.put("thirdHeadimg",thirdHeadimg);
		params.put("thirdUsername",thirdUsername);
		params.put("thirdNickname",thirdNickname);
		params.put("thirdSex", gender);
		params.put("fromtype",fromtype);
		params.put("deviceType",0);
		params.put("type", "2");
		params.put("res", "1");
		params.put("fileKey", "");
		// The image is sent under the key Request, as saveUserSiVoice and saveHdContent also do.
		params.put("Request", img);
		kjHttp.cleanCache();
		kjHttp.post(registByThirdSave, params, callback);
	}

	public static void loginByThird(String username, String password, HttpCallBack callback){
		try {
			// As in the other third-party calls, '+' is replaced and the username is then
			// URL-encoded.
			username = URLEncoder.encode(username.replace("+","2B%"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpParams params = new HttpParams();
		// The password keeps no '+' characters: each becomes %2B, and this string is added as is,
		// without URLEncoder.
		String s = password.replace("+","%2B");
		params.put("username",username);
		params.put("password",s);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(loginByThird, params, callback);
	}

	public static void listPagePoiSignViewsInfo(String signid,int currentPage, int showcount,HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// GET with caller paging for the sign's view list.
		params.put("signid", signid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPagePoiSignViewsInfo, params, callback);
	}

	public static void listPageSignInfoV31(String signid, String useid,String addressid, int queryType, int currentPage, int showcount,HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("signid", signid);
		// The useid argument is sent as visitorUserid.
		params.put("visitorUserid", useid);
		params.put("currentPage", currentPage);
		params.put("showcount", 5);
		params.put("queryType", queryType);
		params.put("addressid", addressid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageSignInfoV31, params, callback);
	}
	public static void listPagePoiSignZansInfo(String userid, String signid, int currentPage, int showcount,HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("signid", signid);
		// GET with the owner and sign id plus caller paging.
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPagePoiSignZansInfo, params, callback);
	}

	public static void listPageSignInfo(String userid, String addressid, int currentPage,
										int showcount,HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Posts the address id and caller paging; the userid comes from the caller.
		params.put("addressid", addressid);
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageSignInfo, params, callback);
	}

	public static void listPagePoiSignRewards(int currentPage, int showcount,String userid,String signid, HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Same paging shape as getLargessBeans, keyed by signid instead of articleid.
		params.put("currentPage",currentPage);
		params.put("showcount", showcount);
		params.put("userid",userid);
		params.put("signid",signid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPagePoiSignRewards, params, callback);
	}

	public static void savePoiSignRewards(	String reward_userid,String userid,String signid,int coffebeans,
										  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Same keys as setLargessBeans, with signid in place of articleid.
		params.put("reward_userid", reward_userid);
		params.put("userid", userid);
		params.put("signid", signid);
		params.put("coffebeans", coffebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(savePoiSignRewards, params, callback);
	}

	public static void savePoiSignZans(String signid,String userid,
									   HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("signid", signid);
		// The liker is always the logged-in user; userid identifies the owner of the sign.
		params.put("zan_userid", Constants.userId);
		params.put("userid",    userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(savePoiSignZans, params, callback);
	}

	public static void saveSignInUserCollects(String articleid,String userid,
											  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("articleid", articleid);
		// Collects for the logged-in user. type 2 marks a sign; saveTripRouteInUserCollects sends
		// 3 and saveNotesInUserCollects sends 4, each with the item id under articleid.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		params.put("type",2);
		kjHttp.cleanCache();
		kjHttp.post(saveSignInUserCollects, params, callback);
	}

	public static void getPoiSignDetail(String signid,String visitorUserid,
										HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("signid", signid);
		// The visitorUserid argument is sent under userid, and the logged-in user goes under
		// visitorUserid.
		params.put("userid", visitorUserid);
		params.put("visitorUserid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getPoiSignDetail, params, callback);
	}

	public static void getPoiSignCommentList(String signid,String userid,
											 int currentPage, int showcount,
											 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Caller paging for the sign's comments.
		params.put("signid", signid);
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(getPoiSignCommentList, params, callback);
	}

	public static void savePoiSignComment(String signid, int type,
										  String userid, String commentsid,String secondPrediscussUserid,
										  String top_discuss_userid, String second_discuss_userid, String content,
										  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// Same keys as saveArticleComment, posted to the sign comment endpoint.
		params.put("signid", signid);
		params.put("userid", userid);
		params.put("type", type);
		params.put("top_discuss_userid", top_discuss_userid);
		params.put("commentsid", commentsid);
		params.put("second_prediscuss_userid", secondPrediscussUserid);
		params.put("second_discuss_userid", second_discuss_userid);
		params.put("deviceType",0);
		params.put("content", content);
		kjHttp.cleanCache();
		kjHttp.post(savePoiSignComment, params, callback);
	}
	/*** 评论删除**/
	public static void deletePoiSignComment(int type,String commentid,String articleid,HttpCallBack callback){
		HttpParams params = new HttpParams();
		// type and commentid identify the comment to delete.
		params.put("type", type);
		params.put("commentid", commentid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(deletePoiSignComment,params,callback);
	}
public static void listPagePoiGroupSqMemberInfo(String addressid,
												int currentPage,
												int showcount,
												HttpCallBack callBack){
	HttpParams params = new HttpParams();
	// The logged-in user and an address id select the group member list.
	params.put("userid", Constants.userId);
	params.put("addressid", addressid);
	params.put("currentPage", currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(listPagePoiGroupSqMemberInfo,params,callBack);
}

public static void getPoiGroupSqMemberByNickName(String sqid,String nickName, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("sqid", sqid);
	// Searches the group's members by nickname.
	params.put("nickName", nickName);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(getPoiGroupSqMemberByNickName,params,callBack);
}

public static void listPagePoiGroupBlMemberInfo(String mapdictid,
												int currentPage, int showcount,
												HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("mapdictid", mapdictid);
	// country, province and city are always sent empty.
	params.put("country", "");
	params.put("province", "");
	params.put("city", "");
	params.put("currentPage", currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(listPagePoiGroupBlMemberInfo,params,callBack);
}
	/**
	 * Posts to the same endpoint as listPagePoiGroupBlMemberInfo, adding groupId to the same keys.
	 */
	public static void listPagePoiGroupBlMemberInfoNew(String groupId,String mapdictid,
												int currentPage, int showcount,
												HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("groupId",groupId);
		params.put("userid", Constants.userId);
		params.put("mapdictid", mapdictid);
		params.put("country", "");
		params.put("province", "");
		params.put("city", "");
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPagePoiGroupBlMemberInfo,params,callBack);
	}
public static void getPoiGroupBlMemberByNickName(String blid, String nickName, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// Searches by nickname within the group given by blid.
	params.put("blid", blid);
	params.put("nickName", nickName);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(getPoiGroupBlMemberByNickName,params,callBack);
}

public static void getGroupBlInfo(String country,String province,String city,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// country and city come from Constants.COUNTRY and Constants.CITY at call time; province is
	// always empty.
	params.put("country", Constants.COUNTRY);
	params.put("province", "");
	params.put("city", Constants.CITY);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(getGroupBlInfo,params,callBack);
}

public static void listPageSignAndFootMarkForDt(String userid,int currentPage,String country,String city,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", userid);
	params.put("country", country);
	params.put("city", city);
	// from is fixed at "2" and the page size at 5.
	params.put("from", "2");
	params.put("currentPage", currentPage);
	params.put("showcount", 5);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(listPageSignAndFootMarkForDt,params,callBack);
}

	/**
	 * Same request as listPageSignAndFootMarkForDt with groupId added.
	 */
	public static void listPageSignAndFootMarkForDtNew(String groupId,String userid,int currentPage,String country,String city,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("country", country);
		params.put("city", city);
		params.put("from", "2");
		params.put("groupId", groupId);
		params.put("currentPage", currentPage);
		params.put("showcount", 5);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageSignAndFootMarkForDt,params,callBack);
	}
public static void getGroupSqInfo(String addressid,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// GET for the group info of one address.
	params.put("addressid", addressid);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(getGroupSqInfo,params,callBack);
}

public static void listPageSignCollects(String userid,int currentPage,int showcount,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	// GET with caller paging for the user's collected signs.
	params.put("userid", userid);
	params.put("currentPage", currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(listPageSignCollects,params,callBack);
}

public static void checkUserAndCode(String zone,String phone,String code,int isPhone ,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("zone", zone);
	params.put("phone", phone);
	params.put("code", code);
	// isPhone is forwarded as an int; zone, phone and code go out unencrypted.
	params.put("isPhone", isPhone);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(checkUserAndCode,params,callBack);
}
/**
 * Posts to the listPageSignAndFootMarkForDt endpoint, with from taken from the caller and a page
 * size of 10.
 */
public static void toPersonalPageData(String userid,int currentPage,String country,String city,int from,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", userid);
	params.put("country", country);
	params.put("city", city);
	params.put("from", from);
	params.put("currentPage", currentPage);
	params.put("showcount", 10);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(listPageSignAndFootMarkForDt,params,callBack);
}
public static void receiveFootmarkAddress(String lat,String log,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// Coordinates are sent as strings under lat and log.
	params.put("lat", lat);
	params.put("log", log);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(receiveFootmarkAddress,params,callBack);
}
public static void getLngAndLatByCountry(String country,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("country", country);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	// Posts to the getLogAndLatByCountry endpoint with the country name.
	kjHttp.post(getLogAndLatByCountry,params,callBack);
}
public static void toBlOrSqPage(String userid,String groupId,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", userid);
	// Both the user id and the group id come from the caller.
	params.put("groupId", groupId);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(toBlOrSqPage,params,callBack);
}

	public static void listPageFootMarkForV31(String currentPage ,String showcount ,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// currentPage and showcount are strings here rather than ints.
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageFootMarkForV31,params,callBack);
	}

public static void getUserAuthMedal(String typecode, String ssgroupid,int type ,HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// typecode, type and ssgroupid together select the medal data.
	params.put("typecode", typecode);
	params.put("type", type);
	params.put("ssgroupid", ssgroupid);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(getUserAuthMedal,params,callBack);
}
public static void saveUserAuthMedal(File head, int typeAuth, String typecode, String ssgroupid,String realname,
									 String phone, String weixin, String beizhu, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("typecode",typecode);
	params.put("typeAuth", typeAuth);
	params.put("realname", realname);
	params.put("ssgroupid", ssgroupid);
	params.put("phone", phone);
	params.put("weixin", weixin);
	params.put("beizhu", beizhu);
	params.put("deviceType",0);
	// type "2" and an empty fileKey accompany the image, which goes under the key imgpath.
	params.put("type", "2");
	params.put("fileKey", "");
	params.put("imgpath", head);
	kjHttp.cleanCache();
	kjHttp.post(saveUserAuthMedal,params,callBack);
}
	public static void listPagePoiGroupBlInfoV31(String mapdictId, int currentPage, int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The key here is mapdictId in camel case.
		params.put("mapdictId", mapdictId);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPagePoiGroupBlInfoV31,params,callBack);
	}

	public static void listPageSignInfoV32(String addressid, int currentPage, int showcount, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		// The logged-in user and address id with caller paging.
		params.put("userid", Constants.userId);
		params.put("addressid", addressid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.post(listPageSignInfoV32, params, callBack);
	}
	public static void hpSendKdAndJf(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with only the logged-in user id.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(hpSendKdAndJf,params,callBack);
	}

	public static void listPageContentInfo(int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// GET with caller paging for the logged-in user.
		kjHttp.get(listPageContentInfo,params,callBack);
	}

	public static void saveGreetContent(String userid, String zhUserid, String itemid, String content,int type,
										String preGreetId, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// The sender is always the logged-in user under zhUserid; userid is the recipient given by
		// the caller.
		params.put("zhUserid", Constants.userId);
		params.put("itemid", itemid);
		params.put("content", content);
		// preGreetId and type are forwarded for the server to relate this greeting to an earlier
		// one.
		params.put("preGreetId",preGreetId);
		params.put("type",type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveGreetContent,params,callBack);
	}

	public static void listPageUserSiGreetInfo(int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// GET with caller paging for the logged-in user's greetings.
		kjHttp.get(listPageUserSiGreetInfo,params,callBack);
	}

	public static void saveUserZansV32(String userid,String ywid,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("zanUserid", Constants.userId);
		params.put("userid",userid);
		params.put("ywid",ywid);
		// type is fixed at "1", whereas saveUserZans takes it from the caller.
		params.put("type","1");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveUserZansV32,params,callBack);
	}

	public static void saveUserReward(String userid,int coffeebeans,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("reward_userid", Constants.userId);
		params.put("userid",userid);
		// Amount key is coffeebeans here, but coffebeans in saveUserSiVoiceRewards; keep each as
		// its endpoint expects.
		params.put("coffeebeans",coffeebeans);
		params.put("type",1);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveUserReward,params,callBack);
	}
	public static void saveUserSiVoiceRewards(String userid , String voiceid, int coffeebeans,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The rewarder is the logged-in user; the voice is named by voiceid.
		params.put("reward_userid", Constants.userId);
		params.put("userid",userid);
		params.put("voiceid",voiceid);
		params.put("coffebeans", coffeebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveUserSiVoiceRewards,params,callBack);
	}

	public static void saveUserSiVoiceZans(String userid , String voiceid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The liker is the logged-in user; userid and voiceid name the voice.
		params.put("zan_userid", Constants.userId);
		params.put("userid",userid);
		params.put("voiceid",voiceid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveUserSiVoiceZans,params,callBack);
	}

	public static void saveUserLikeInfo(String userid , HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The logged-in user is sent as xh_userid and the liked user as userid.
		params.put("xh_userid", Constants.userId);
		params.put("userid",userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(saveUserLikeInfo,params,callBack);
	}

	public static void listPageUserSiLikeInfo(int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// GET with caller paging for the logged-in user.
		kjHttp.get(listPageUserSiLikeInfo,params,callBack);
	}

	public static void modifyUserSiLikeByPro(String preLikeId, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("preLikeId", preLikeId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// preLikeId names the earlier like entry being changed.
		kjHttp.get(modifyUserSiLikeByPro,params,callBack);
	}

	public static void getMsgPushNum(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		// GET with only the logged-in user id.
		kjHttp.get(getMsgPushNum,params,callBack);
	}

	public static void batchUpdateMsgPush(String itemType, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// itemType selects which group of messages the server updates.
		params.put("itemType",itemType);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(batchUpdateMsgPush,params,callBack);
	}

	public static void saveUserSiVoice(String userid , int herfsize ,String fileKey,File img,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// The logged-in user records the voice under yyUserid; userid is the user it belongs to.
		params.put("yyUserid",Constants.userId);
		params.put("herfsize",herfsize);
		// type 4 marks the upload; saveCpVoice sends the same type with its voice file.
		params.put("type",4);
		params.put("fileKey",fileKey);
		// herfsize is forwarded as an int and the file goes under the key Request.
		params.put("Request",img);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveUserSiVoice,params,callBack);
	}

	public static void listPageUserSiVoice(String viewed_userid,int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The viewed user goes under viewed_userid and the logged-in user under userid.
		params.put("viewed_userid",viewed_userid);
		params.put("currentPage",currentPage);
		params.put("showcount",showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageUserSiVoice,params,callBack);
	}

	public static void listPageUserRewardInfo(String viewed_userid,int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Same shape as listPageUserSiVoice, sent to the reward list endpoint.
		params.put("viewed_userid",viewed_userid);
		params.put("currentPage",currentPage);
		params.put("showcount",showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageUserRewardInfo,params,callBack);
	}

	public static void listPageUserLikeInfo(String country, String province, String city, int currentPage, int showcount, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// country, province and city filter the list, with caller paging.
		params.put("country", country);
		params.put("province", province);
		params.put("city", city);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.post(listPageUserLikeInfo, params, callBack);
	}

	public static void batchUserLikeHandle(String useridList, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		// The logged-in user is sent as like_userid; useridList is one caller-built string.
		params.put("like_userid", Constants.userId);
		params.put("useridList", useridList);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.post(batchUserLikeHandle, params, callBack);
	}

	public static void getTripRouteDetail(String useridList, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The useridList argument is sent as routeid.
		params.put("routeid", useridList);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.get(getTripRouteDetail, params, callBack);
	}

	public static void saveTripRoute(String title, int distance, String time, String addressList, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("title", title);
		// Constants.CurrentCity must be set before this call, or reading its id throws
		// NullPointerException and nothing is sent.
		params.put("mapdictid", Constants.CurrentCity.getId());
		params.put("country", Constants.COUNTRY);
		params.put("province", Constants.PROVINCE);
		params.put("city", Constants.CITY);
		params.put("distance", distance);
		params.put("time", time);
		// addressList is one string built by the caller; distance is an int and time a string.
		params.put("addressList", addressList);
		params.put("deviceType", 0);
		kjHttp.cleanCache();
		kjHttp.post(saveTripRoute, params, callBack);
	}

	public static void listPageUserLike(int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Caller paging for the logged-in user.
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageUserLike,params,callBack);
	}

	public static void getDictItemsByProperty(int typepid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// typepid is converted to a string; for example 7 is sent as "7".
		params.put("typepid", typepid+"");
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getDictItemsByProperty,params,callBack);
	}
	public static void saveAppReport(String ywid, String itemcode, String itemcontent,
									 int type, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The reporter is the logged-in user; ywid and type name the reported item.
		params.put("userid", Constants.userId);
		params.put("ywid",ywid);
		params.put("type",type);
		params.put("itemcode", itemcode);
		params.put("itemcontent",itemcontent);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveAppReport,params,callBack);
	}
	public static void savePoiSignAddressComment(String type, String addressid, String userid,
												 String discuss_userid, String commentsid,
												 String second_prediscuss_userid, String second_discuss_userid,
												 String content, String starnum, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// type, addressid and the discussion user keys follow the other comment calls, with
		// starnum added as a string.
		params.put("type", type);
		params.put("addressid",addressid);
		params.put("userid",userid);
		params.put("discuss_userid", discuss_userid);
		params.put("commentsid", commentsid);
		params.put("second_prediscuss_userid",second_prediscuss_userid);
		params.put("second_discuss_userid",second_discuss_userid);
		params.put("content",content);
		params.put("starnum",starnum);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(savePoiSignAddressComment,params,callBack);
	}
	public static void deletePoiSignAddressComment(String		type, String		addressid,String commentsid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The logged-in user, comment id, address id and type identify the comment to remove.
		params.put("userid", Constants.userId);
		params.put("commentsid", commentsid);
		params.put("addressid",addressid);
		params.put("type",type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(deletePoiSignAddressComment,params,callBack);
	}
	public static void listPagePoiSignAddressComment(String userid,String addressid, int currentPage, int showcount,
													 HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// GET with caller paging for an address's comments.
		params.put("userid", userid);
		params.put("addressid", addressid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPagePoiSignAddressComment, params, callback);
	}
	public static void toPersonalPageDataV33(String userid, String isQuerySum, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// isQuerySum is a caller string, forwarded with the paging values.
		params.put("isQuerySum", isQuerySum);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(toPersonalPageDataV33,params,callBack);
	}
	public static void listPageRouteCollectsV33(String userid,String isQuerySum,int currentPage,int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		// Same keys as toPersonalPageDataV33, sent to the route collects endpoint.
		params.put("isQuerySum", isQuerySum);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageRouteCollectsV33,params,callBack);
	}
	public static void saveTripRouteZans(String userid, String routeid, String zan_userid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// All three ids come from the caller and the request is a GET.
		params.put("userid", userid);
		params.put("routeid", routeid);
		params.put("zan_userid", zan_userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(saveTripRouteZans,params,callBack);
	}
	public static void listPageTripRouteZans(String routeid, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with caller paging for a route's likes.
		params.put("userid", Constants.userId);
		params.put("routeid", routeid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageTripRouteZans,params,callBack);
	}
	public static void saveTripRouteComments(String signid, int type,
										  String userid, String commentsid, String secondPrediscussUserid,
										  String top_discuss_userid, String second_discuss_userid, String content,
										  HttpCallBack callback) {
		HttpParams params = new HttpParams();
		// The signid argument is sent as routeid.
		params.put("routeid", signid);
		params.put("userid", userid);
		params.put("type", type);
		params.put("top_discuss_userid", top_discuss_userid);
		params.put("commentsid", commentsid);
		params.put("second_prediscuss_userid", secondPrediscussUserid);
		params.put("second_discuss_userid", second_discuss_userid);
		params.put("deviceType",0);
		params.put("content", content);
		kjHttp.cleanCache();
		kjHttp.post(saveTripRouteComments, params, callback);
	}
	public static void listPageTripRouteComment(String routeid, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("routeid", routeid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageTripRouteComment,params,callBack);
	}
	public static void deleteTripRouteComment(String routeid, String commentid, int type,
											  HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// routeid, commentid and type identify the comment; the request is a GET.
		params.put("routeid",routeid);
		params.put("commentid", commentid);
		params.put("type",type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(deleteTripRouteComment,params,callBack);
	}
	public static void saveTripRouteInUserCollects(String routeid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("articleid", routeid);
		// type 3 marks a route; its id goes under articleid, as in the other collect calls.
		params.put("type", 3);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveTripRouteInUserCollects,params,callBack);
	}
	public static void listPageTripRouteCollects(String routeid, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("routeid", routeid);
		// Also sends type 3, alongside the routeid and paging.
		params.put("type", 3);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageTripRouteCollects,params,callBack);
	}
	public static void saveTripRouteRewards(String userid, String routeid, String reward_userid,
											String coffebeans, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", userid);
		params.put("routeid", routeid);
		params.put("reward_userid", reward_userid);
		// coffebeans is a string here and goes under that spelling.
		params.put("coffebeans", coffebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveTripRouteRewards,params,callBack);
	}
	public static void listPageTripRouteRewards(String routeid, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with caller paging for a route's rewards.
		params.put("userid", Constants.userId);
		params.put("routeid", routeid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageTripRouteRewards,params,callBack);
	}
	public static void getZones(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// Only deviceType is sent.
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getZones,params,callBack);
	}
	public static void saveAuentication(int activityType, FaceScoreEntity faceScoreEntity,
										List<File> files, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("activityType", activityType);
		params.put("realname", faceScoreEntity.getRealname());
		params.put("phone", faceScoreEntity.getPhone());
		// getSex() is unboxed, so an entity with no sex set throws NullPointerException before
		// sending.
		params.put("sex", faceScoreEntity.getSex().intValue());
		params.put("wx", faceScoreEntity.getWx());
		params.put("zone", faceScoreEntity.getZone());
		params.put("school", faceScoreEntity.getSchool());
		params.put("xb", faceScoreEntity.getXb());
		params.put("beizhu", faceScoreEntity.getBeizhu());
		params.put("type", 2);
		params.put("deviceType",0);
		params.put("fileKey", "");
		// Every file goes under the same key files; a null list throws NullPointerException here.
		for (File file:files){
			params.put("files", file);
		}
		kjHttp.cleanCache();
		kjHttp.post(saveAuentication, params, callBack);
	}
	public static void listPageActivity(int activityType, String sex, String zone,
										String school, int currentPage, int showcount,
										HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// Filters by activity type, sex, zone and school, with caller paging.
		params.put("userid", Constants.userId);
		params.put("activityType", activityType);
		params.put("sex", sex);
		params.put("zone", zone);
		params.put("school", school);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageActivity, params, callBack);
	}
	public static void getActivityUserState(String activityType, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// activityType is a string here, whereas listPageActivity takes an int.
		params.put("activityType", activityType);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getActivityUserState, params, callBack);
	}
	public static void deleteTripRoute(String routeid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Deletes a route owned by the logged-in user.
		params.put("routeid",routeid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(deleteTripRoute,params,callBack);
	}
	public static void getHdContentList(String mapdictId, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// GET for the activity list of one mapdictId.
		params.put("mapdictId", mapdictId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getHdContentList,params,callBack);
	}
	public static void getDictItemList(String mapdictId, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The mapdictId argument is sent as typepid.
		params.put("typepid", mapdictId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getDictItemList,params,callBack);
	}
	public static void saveHdContent(File request, String typeItemcode, String typeItemname,
									  String title, String summary, String country,
									  String city, String address,String date_time,
									  String fee,	String contact, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Constants.ExerciseCity must be set before calling, or reading its id throws
		// NullPointerException.
		params.put("mapdictId", Constants.ExerciseCity.getId());
		params.put("typeItemcode", typeItemcode);
		params.put("typeItemname", typeItemname);
		params.put("title", title);
		params.put("summary", summary);
		params.put("country", country);
		params.put("city", city);
		params.put("address",address);
		params.put("date_time", date_time);
		params.put("contact", contact);
		params.put("fee",fee);
		// is_publish is always 1; the image goes under the key Request with type 2 and an empty
		// fileKey.
		params.put("is_publish", 1);
		params.put("deviceType",0);
		params.put("type", 2);
		params.put("fileKey","");
		params.put("Request",request);
		kjHttp.cleanCache();
		kjHttp.post(saveHdContent,params,callBack);
	}
	public static void listPageHdContent(String mapdictId, String typeItemcode, String search,
										 int type, int currentPage, int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Filters by mapdictId, type code and search text, with caller paging.
		params.put("mapdictId", mapdictId);
		params.put("typeItemcode", typeItemcode);
		params.put("search",search);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(listPageHdContent,params,callBack);
	}
	public static void getNotesStyledicts(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with only the logged-in user id.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getNotesStyledicts,params,callBack);
	}
	public static void saveNodesModel(String mbCode, String title, String mapdictId,
									   String country, String city, String modelList,
									   File mainImg,List<String> files, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("title",title);
		params.put("mbCode", mbCode);
		params.put("mapdictId", mapdictId);
		params.put("country", country);
		params.put("city", city);
		// modelList is one caller-built string; the main image goes under mainImg.
		params.put("modelList", modelList);
		params.put("deviceType",0);
		params.put("type", 2);
		params.put("fileKey", "");
		params.put("mainImg", mainImg);
		for (String filepath:files){
			// Each path is wrapped in a File and put under the same key file; the paths are not
			// checked for existence here.
			File file = new File(filepath);
			params.put("file", file);
		}
		kjHttp.cleanCache();
		kjHttp.post(saveNodesModel,params,callBack);
	}
	public static void listPageNodeList(String viewUserid, String mapdictId, String type,
										 int currentPage, int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// viewUserid, mapdictId and the string type select the list.
		params.put("viewUserid", viewUserid);
		params.put("mapdictId", mapdictId);
		params.put("type", type);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageNodeList,params,callBack);
	}
	public static void listPageNodeListSearch(String title, String mapdictId, int currentPage, int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("title", title);
		// Uses the same endpoint as listPageNodeList with viewUserid empty and type fixed at 4,
		// adding a title filter.
		params.put("viewUserid", "");
		params.put("mapdictId", mapdictId);
		params.put("type", 4);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageNodeList,params,callBack);
	}
	public static void getFontInfos(int type,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// type selects the font group.
		params.put("type", type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getFontInfos,params,callBack);
	}
	public static void getNotesInfo(String ywid,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("ywid", ywid);
		// type 2 is fixed here; getHdContent sends type 1 with its ywid.
		params.put("type", 2);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getNotesInfo,params,callBack);
	}
	public static void saveNotesInUserCollects(String ywid,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("articleid", ywid);
		// type 4 marks a note in the shared collect scheme.
		params.put("type", 4);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveNotesInUserCollects,params,callBack);
	}
	public static void listPageNotsInfo(String ywid, int currentPage, int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// GET with caller paging for one note.
		params.put("ywid", ywid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageNotsInfo,params,callBack);
	}
	public static void getPaperInfos(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with only the logged-in user id.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getPaperInfos,params,callBack);
	}
	public static void getPaperInfosV2(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// Same request as getPaperInfos, sent to the V2 endpoint.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getPaperInfosV2,params,callBack);
	}
	public static void getHdContent(String id, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("ywid", id);
		// type 1 is fixed for activity content.
		params.put("type", 1);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getHdContent,params,callBack);
	}
	public static void saveYwRewards(String id, String userid, String coffeebeans, int ywtype, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The rewarder is the logged-in user; ywid and type name the item, and coffeebeans is a
		// string.
		params.put("reward_userid", Constants.userId);
		params.put("ywid", id);
		params.put("type", ywtype);
		params.put("coffeebeans", coffeebeans);
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveYwRewards,params,callBack);
	}
	public static void saveYwZans(String id, String userid, int ywtype, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// The liker is the logged-in user; ywid and type name the item.
		params.put("zan_userid", Constants.userId);
		params.put("ywid", id);
		params.put("type", ywtype);
		params.put("userid", userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveYwZans,params,callBack);
	}
	public static void saveHdGroup(String hdid,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Joins the logged-in user to the group of the given activity.
		params.put("hdid", hdid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveHdGroup,params,callBack);
	}
	public static void listPageYwComments(String routeid, int currentPage, int showcount,int ywtype, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("ywid", routeid);
		// ywtype goes under type alongside ywid and the paging values.
		params.put("type", ywtype);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageYwComments,params,callBack);
	}
	public static void deleteYwComment(String commentid, int type, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// commentid and type identify the comment to delete.
		params.put("commentid",commentid);
		params.put("type",type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(deleteYwComment,params,callBack);
	}
	public static void saveYwComments(String signid, int typeComment,
										  String userid, String commentsid, String secondPrediscussUserid,
										  String top_discuss_userid, String second_discuss_userid, String content,
										  int ywtype,HttpCallBack callback) {
		HttpParams params = new HttpParams();
		params.put("ywid", signid);
		params.put("userid", userid);
		// The comment kind goes under typeComment, while the item kind goes under type further
		// down.
		params.put("typeComment", typeComment);
		params.put("top_discuss_userid", top_discuss_userid);
		params.put("commentsid", commentsid);
		params.put("second_prediscuss_userid", secondPrediscussUserid);
		params.put("second_discuss_userid", second_discuss_userid);
		params.put("type",ywtype);
		params.put("content", content);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveYwComments, params, callback);
	}
	public static void listPageZans(String ywid, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// GET with caller paging for an item's likes.
		params.put("ywid", ywid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageZans,params,callBack);
	}
	public static void listPageRewards(String ywid, int currentPage, int showcount, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Same shape as listPageZans, sent to the rewards list.
		params.put("ywid", ywid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageRewards,params,callBack);
	}
	public static void getGoodsDictsList(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// Only deviceType is sent.
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getGoodsDictsList,params,callBack);
	}
	public static void saveGoodsUser(String bt_userid, int gzNum, String boxCode, String goodsCode,int type,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// bt_userid, gzNum, boxCode, goodsCode and type are forwarded as given.
		params.put("bt_userid", bt_userid);
		params.put("gzNum", gzNum);
		params.put("boxCode", boxCode);
		params.put("goodsCode", goodsCode);
		params.put("type",type);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveGoodsUser,params,callBack);
	}
	/**
	 * Overload that posts to the same endpoint with type fixed at 1 and a coffeebeans string
	 * instead of the box fields.
	 */
	public static void saveGoodsUser(String goodsCode, String coffeebeans, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("goodsCode", goodsCode);
		params.put("type",1);
		params.put("coffeebeans", coffeebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saveGoodsUser,params,callBack);
	}
	public static void getGoodsUserFansInfo(HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with only the logged-in user id, sent to the listPageGoodsUserFansInfo field.
		params.put("userid", Constants.userId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageGoodsUserFansInfo,params,callBack);
	}

	public static void getGoodsVOInfo(String view_userid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The viewed user goes under view_userid.
		params.put("view_userid", view_userid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(getGoodsVOInfo,params,callBack);
	}
	public static void listPageGoodsUserInfo(int currentPage, int showcount,HttpCallBack callBack){
		HttpParams params = new HttpParams();
		// GET with caller paging for the logged-in user.
		params.put("userid", Constants.userId);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageGoodsUserInfo,params,callBack);
	}
	public static void excGoodsUser(String goodsid, String goodsCode,
									 int gzNum, int boxCode, int gzNum2,
									 String boxCode2, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		params.put("gzNum", gzNum);
		params.put("goodsid", goodsid);
		// boxCode is an int here while boxCode2 is a string; type is fixed at 1.
		params.put("boxCode", boxCode);
		params.put("gzNum2", gzNum2);
		params.put("boxCode2", boxCode2);
		params.put("goodsCode",goodsCode);
		params.put("type",1);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(excGoodsUser,params,callBack);
	}
	public static void getGoodsDictInfo(String hdid, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The hdid argument is sent as goodsid.
		params.put("goodsid", hdid);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(getGoodsDictInfo,params,callBack);
	}
	public static void saleGoodsUser(String hdid, int coffeebeans, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// The hdid argument is sent as goodsid, with an int coffeebeans amount.
		params.put("goodsid", hdid);
		params.put("coffeebeans", coffeebeans);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(saleGoodsUser,params,callBack);
	}
	//删除游记
	public static void deleteNotes(String notesId, HttpCallBack callBack){
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// Deletes the note named by notesId for the logged-in user.
		params.put("notesId",notesId);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.post(deleteNotes,params,callBack);
	}

public static void getGtAddressList(String mapdictId, String address, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// GET filtering addresses by mapdictId and address text.
	params.put("mapdictId", mapdictId);
	params.put("address",address);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(getGtAddressList,params,callBack);
}
public static void saveGtAddress(String mapdictId, PoiAddress address, String realname, String phone,
								 String sfjs, String cjcz, String floatPointImgpath,String floatGoodsImgpath,
								 HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("mapdictId", mapdictId);
	// String concatenation turns a null address into the text "null", and the same applies to lng
	// and lat below.
	params.put("address",""+address.getAddress());
	params.put("country",address.getCountry());
	// province is always empty.
	params.put("province", "");
	params.put("city", address.getCity());
	params.put("lng",""+address.getLng());
	params.put("lat",""+address.getLat());
	params.put("realname",realname);
	params.put("phone",phone);
	params.put("sfjs",sfjs);
	params.put("cjcz",cjcz);
	params.put("deviceType",0);
	params.put("type", 2);
	params.put("fileKey","");
	// The goods image goes under file1 and the point image under file2, the reverse of their
	// parameter order; each path is wrapped in a File without checks.
	params.put("file1",new File(floatGoodsImgpath));
	params.put("file2",new File(floatPointImgpath));
	kjHttp.cleanCache();
	kjHttp.post(saveGtAddress,params,callBack);
}
public static void saveGtGoods(String addressid, String beizhu, String file, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("addressid",addressid);
	params.put("beizhu",beizhu);
	params.put("deviceType",0);
	params.put("type", 2);
	params.put("fileKey","");
	// The single path is wrapped in a File and sent as file1.
	params.put("file1",new File(file));
	kjHttp.cleanCache();
	kjHttp.post(saveGtGoods,params,callBack);
}

public static void listPageGtAddressInfo(String mapdictId, int currentPage, int showcount, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("mapdictId", mapdictId);
	// GET with caller paging for a mapdictId.
	params.put("currentPage",currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(listPageGtAddressInfo,params,callBack);
}

public static void listPageGtGoodsInfo(String addressid, int currentPage, int showcount, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// GET with caller paging for an address.
	params.put("addressid", addressid);
	params.put("currentPage",currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(listPageGtGoodsInfo,params,callBack);
}
public static void deleteGtGoods(String gtGoodsid, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// Deletes the goods entry named by gtGoodsid.
	params.put("gtGoodsid", gtGoodsid);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(deleteGtGoods,params,callBack);
}
public static void getGtAddressGroup(String addressid, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// Posts the address id for its group.
	params.put("addressid", addressid);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(getGtAddressGroup,params,callBack);
}
public static void saveCpAnswer(String room_num, String isSfpp, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// room_num and isSfpp are strings here; updateIsSfppState sends isSfpp as an int.
	params.put("room_num", room_num);
	params.put("isSfpp",isSfpp);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(saveCpAnswer,params,callBack);
}
public static void listPageCpAnswerInfo(int currentPage, int showcount, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// GET with caller paging for the logged-in user.
	params.put("currentPage",currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(listPageCpAnswerInfo,params,callBack);
}
public static void saveIntoCpAnswer(String roomid, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// Enters the room named by roomid.
	params.put("roomid", roomid);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(saveIntoCpAnswer,params,callBack);
}
public static void savePairCpAnswer(String roomid, String answer, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("roomid", roomid);
	// The answer is forwarded as one string.
	params.put("answer", answer);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(savePairCpAnswer,params,callBack);
}
public static void searchCpAnswer(HttpCallBack callBack){
	HttpParams params = new HttpParams();
	// GET with only the logged-in user id.
	params.put("userid", Constants.userId);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(searchCpAnswer,params,callBack);
}
public static void exitCpAnswer(String room_num, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// Leaves the room named by room_num.
	params.put("room_num", room_num);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(exitCpAnswer,params,callBack);
}
public static void saveCpShare(String type, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// type is a string forwarded as given.
	params.put("type", type);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(saveCpShare,params,callBack);
}
public static void saveCpVoice(String userid, String ywid, int yyTime, String filePath, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	// The logged-in user is the recorder under yyUserid; userid and ywid name the target.
	params.put("yyUserid", Constants.userId);
	params.put("userid", userid);
	params.put("ywid",ywid);
	params.put("herfsize", yyTime);
	params.put("deviceType",0);
	params.put("type",4);
	params.put("fileKey","");
	// The voice file goes under the key filePath, with type 4 and an empty fileKey; herfsize
	// carries the yyTime argument.
	params.put("filePath",new File(filePath));
	kjHttp.cleanCache();
	kjHttp.post(saveCpVoice,params,callBack);
}
public static void listPageCpVoiceInfo(String userid, String ywid, int currentPage, int showcount, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	// The logged-in user goes under yy_userid, the target under userid.
	params.put("yy_userid", Constants.userId);
	params.put("userid", userid);
	params.put("ywid",ywid);
	params.put("currentPage",currentPage);
	params.put("showcount",showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(listPageCpVoiceInfo,params,callBack);
}
public static void saveRandomPair(String roomNum, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("roomNum", roomNum);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	// Sent as a GET with the room number under roomNum.
	kjHttp.get(saveRandomPair,params,callBack);
}
public static void updateIsSfppState(String roomid, int isSfpp, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	params.put("roomid", roomid);
	// isSfpp is an int here.
	params.put("isSfpp", isSfpp);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(updateIsSfppState,params,callBack);
}
public static void getNewBannerList(HttpCallBack callBack){
	HttpParams params = new HttpParams();
	// GET with only the logged-in user id.
	params.put("userid", Constants.userId);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(getNewBannerList,params,callBack);
}
public static void searchAndInviteUser(String phoneList, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// phoneList is one caller-built string.
	params.put("phoneList", phoneList);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.post(searchAndInviteUser,params,callBack);
}
public static void listPageKnownUserFans(int currentPage ,int showcount, HttpCallBack callBack){
	HttpParams params = new HttpParams();
	params.put("userid", Constants.userId);
	// GET with caller paging.
	params.put("currentPage", currentPage);
	params.put("showcount", showcount);
	params.put("deviceType",0);
	kjHttp.cleanCache();
	kjHttp.get(listPageKnownUserFans,params,callBack);
}

	public static void savePoiSignAndPoiSignAddress(PoiAddress poiAddress,String mapdictid, String typeitemid,
											String beizhu,int fileType, List<String> files, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		params.put("userid", Constants.userId);
		// With an address id, the sign is tied to that stored address and every location key is
		// sent empty; without one, the address is described inline. Both branches send the same
		// set of keys, so the request shape never changes.
		if(!StringUtils.isEmpty(poiAddress.getId())){
			params.put("addressid", poiAddress.getId());
			params.put("mapdictid", "");
			params.put("country", "");
			params.put("province", "");
			params.put("city", "");
			params.put("address", "");
			params.put("lat", "");
			params.put("lng", "");
			params.put("typeitemid","");
		}else{
			params.put("addressid", "");
			// Inline address branch: mapdictid and typeitemid come from the arguments, and lat and
			// lng are turned into strings, so null values become the text "null".
			params.put("mapdictid", mapdictid);
			params.put("country", poiAddress.getCountry());
			params.put("province", "");
			params.put("city", poiAddress.getCity());
			params.put("address", poiAddress.getAddress());
			params.put("lat", ""+poiAddress.getLat());
			params.put("lng", ""+poiAddress.getLng());
			params.put("typeitemid", typeitemid);
		}
		params.put("beizhu",beizhu);
		params.put("deviceType",0);
		// The caller picks type here as fileType, whereas most uploads fix it at 2.
		params.put("type", fileType);
		params.put("fileKey","");
		// Files get numbered keys: three paths give file0, file1 and file2, unlike the repeated
		// single keys in changePersonInfoV3 and saveNodesModel. An empty list sends no files.
		for(int i =0 ;i<files.size(); i++){
			params.put("file"+i, new File(files.get(i)));
		}
		kjHttp.cleanCache();
		kjHttp.post(savePoiSignAndPoiSignAddress,params,callBack);
	}
	/*** 获取用户收藏游记列表 ***/
	public static void listPageNotesCollectsV36(String userid, int currentPage, int showcount, HttpCallBack callBack) {
		HttpParams params = new HttpParams();
		// GET with the given user and caller paging.
		params.put("userid", userid);
		params.put("currentPage", currentPage);
		params.put("showcount", showcount);
		params.put("deviceType",0);
		kjHttp.cleanCache();
		kjHttp.get(listPageNotesCollectsV36, params, callBack);
	}
}
