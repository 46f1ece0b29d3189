/*
 * Authenticates a login request and fills the shared parent context and the HTTP session with the
 * user's branch, roles, permissions and system ids. doExecute is the entry point and takes one of
 * three paths. An embedded call (embeded = Y) skips authentication and only merges permissions
 * through setSessionEmbededData. A request carrying EMP_SID with a live EMP session passes
 * straight through. Otherwise the user is loaded, checked against the login time and failure
 * limit, the password digest is compared, the multi-login rule is applied, and
 * setSessionDefaultData runs before the password age check. Outcomes are string result codes such
 * as default, fail, noAccessLog, multiLoginFail, redirected, modifyPassword or passwdOverdueChg.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.session.Session;
import com.obmerex.emp.session.SessionManager;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.organization.domain.SBch;
import com.lanrovio.cmis.platform.organization.domain.SRole;
import com.lanrovio.cmis.platform.organization.domain.SUsr;
import com.lanrovio.cmis.platform.organization.msi.OrganizationServiceInterface;
import com.lanrovio.cmis.platform.shuffle.component.LimitLoginTimeComponent;
import com.lanrovio.cmis.platform.shuffle.component.MultiLoginComponent;
import com.lanrovio.cmis.platform.shuffle.msi.RuleLibServiceInterface;
import com.lanrovio.cmis.platform.userparam.domain.SLayoutSkin;
import com.lanrovio.cmis.platform.userparam.msi.UserparamServiceInterface;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.CMISModuleServiceFactory;
import com.lanrovio.cmis.pub.MD5;
import com.lanrovio.cmis.pub.util.CMISPropertyManager;
import com.lanrovio.cmis.pub.util.DateUtil;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 用户验证及初始化信息
 */
public class CMISUserCheckOperation extends CMISOperation {

    private final static String INSTU_CDE = "0000";

    /**
     * Gets one connection up front and shares it with every service call below; the finally block
     * releases it on every return path, including the early returns.
     */
    public String doExecute(Context context) throws EMPException {
        Connection connection = null;
        RuleLibServiceInterface ruleLibMsi = null;
        // 获取页面请求
        HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
        try {
            connection = this.getConnection(context);

            // Defaults to "N", so a request without the key takes the normal login path; the check
            // is case-insensitive, so "y" also selects the embedded path.
            String embeded = "N";
            
            if(context.containsKey("embeded")){
                embeded = (String) context.getDataValue("embeded");
            }
            
            if (embeded.equalsIgnoreCase("Y")) {
                ruleLibMsi = (RuleLibServiceInterface) CMISModuleServiceFactory.getInstance().getModuleServiceById(
                        "ruleLibService", "ruleLib");

                String usrCde = (String) context.getDataValue("currentUserId");

                SUsr usr = ruleLibMsi.getUsrByUsrCde(usrCde, connection);

                // 用临时用户ID做登陆前台CMIS的用户
                usr.setUsrCde(usrCde);

                // setSessionEmbededData reads roleNoList and permission_act_list from the parent
                // context, so those values must already be there from an earlier full login.
                this.setSessionEmbededData(usr, context, connection);
                return "default";
            }

            // 已经在上下文中通过过filter验证了用户
            String sid = request.getParameter("EMP_SID");
            // With EMP_SID present and an existing EMP session (create flag false, so no session
            // is made here), the request returns default without reading any credentials.
            if (sid != null) {
                SessionManager sessionManager = (SessionManager) request
                        .getAttribute(EMPConstance.ATTR_SESSION_MGR);
                if (sessionManager != null) {
                    Session session = sessionManager.getSession(request, null, false);
                    if (session != null) {
                        return "default";
                    }
                }
            }

            // 用户验证
            String usrCde = (String) context.getDataValue("currentUserId");
            String password = "";
            password = (String) context.getDataValue("password");
             // The digest covers the user code followed by the raw password: user "u1" with
             // password "p" digests "u1p". The stored usrPassword must be built the same way, and
             // two users with the same password get different values.
             password = MD5.getMD5ofStr(usrCde + password);
            ruleLibMsi = (RuleLibServiceInterface) CMISModuleServiceFactory.getInstance().getModuleServiceById(
                    "ruleLibService", "ruleLib");
            SUsr usr = ruleLibMsi.getUsrByUsrCde(usrCde, connection);

            // 登录时间及失败次数限制
            LimitLoginTimeComponent limitComp = (LimitLoginTimeComponent) CMISFactory
                    .getComponent("shuffleLimitLoginTimeComponent");
            // An unknown user code returns fail before the limit component is consulted, so no
            // failure count is recorded for it.
            if (usr == null) {
                return "fail";
            }
            // The limit check runs before the password comparison, so a blocked account gets
            // noAccessLog even when the password is correct. The user code is put into the parent
            // context so the page can name the account.
            boolean access = limitComp.checkLoginAccess(usr.getUsrCde(), usr.getInstuCde(), connection);
            if (access == false) {
                context.getParent().put("currentUserId", usrCde);
                return "noAccessLog";
            }

            // Both the user code (exact, case-sensitive) and the digest must match.
            if (usr != null && usrCde.equals(usr.getUsrCde()) && password.equals(usr.getUsrPassword())) {

                MultiLoginComponent multiLoginComponent = (MultiLoginComponent) CMISFactory
                        .getComponent("shuffleMultiLoginComponent");
                // The multi-login check runs before any session data is written, so a rejected
                // login leaves the session untouched.
                boolean flag = multiLoginComponent.checkLoginMode(request, usrCde);
                if (flag == false) {
                    return "multiLoginFail";
                }

                // 设置session默认数据
                this.setSessionDefaultData(usr, context, connection);

                if (context.containsKey("redirect")) {
                    String redirect = (String) context.getDataValue("redirect");
                    // A redirect value of "true" returns redirected with ret_sid copied from
                    // EMP_SID. This path skips the password age check.
                    if (redirect.equals("true")) {
                        context.put("ret_sid", context.get("EMP_SID"));
                        return "redirected";
                    }
                }

                // 校验密码是否过期需要更改密码
                String chkPwdRst = this.checkIsNeedChangePassword(usr);
                if (chkPwdRst != null) {
                    // 密码强制更改 或 密码过期需要更改密码
                    return chkPwdRst;
                }
                return "default";
            } else if (usr != null) {
                // 若用户名存在，更新相关登陆信息
                String result;
                // A wrong password updates the failure tracking. Only the result "msg" falls
                // through to the final noAccessLog return; any other result returns fail.
                result = limitComp.updateFailLoginMap(usr.getUsrCde(), usr.getInstuCde(), connection);
                if (!result.equals("msg")) {
                    return "fail";
                }
                // 记录帐号，界面剩余登陆次数提示
                context.getParent().put("currentUserId", usrCde);
            } else {
                return "fail";
            }

        } catch (EMPException ee) {
            ee.printStackTrace();
            return "fail";
        } catch (Exception e) {
            e.printStackTrace();
            return "fail";
        } finally {
            if (connection != null) {
                this.releaseConnection(context, "dataSource", connection);
            }
        }
        // Reached only from the wrong-password branch, when updateFailLoginMap returned "msg".
        return "noAccessLog";

    }

    /**
     * Builds the logged-in user's view in order: branch and roles from the organization service,
     * then the permissions and system ids for those roles. It writes everything into the parent
     * context, then stores the locale, the context and the session manager in the HTTP session.
     * Exceptions propagate, and doExecute turns them into fail.
     */
    private void setSessionDefaultData(SUsr usr, Context context, Connection connection) throws Exception {
        String usrCde = usr.getUsrCde();
        String instuCde = usr.getInstuCde();
        String bchCde = usr.getUsrBch();
        String extInd = usr.getExtInd();
        OrganizationServiceInterface orgMsi = (OrganizationServiceInterface) CMISModuleServiceFactory
                .getInstance().getModuleServiceById("organizationServices", "organization");
        SBch bch = orgMsi.getSBchByInstuCdeAndBchCde(usr.getInstuCde(), bchCde, connection);
        List<SRole> roleList = orgMsi.getRolesByInstuCdeAndUsrCde(usr.getInstuCde(), usrCde, connection);

        String dutynos = "";
        String dutynames = "";
        String rolenos = "";
        String rolenames = "";
        if (roleList != null && roleList.size() > 0) {
            for (SRole role : roleList) {
                rolenos += role.getRoleCde() + ",";
                rolenames += role.getRoleName() + ",";
            }
            // Drops the trailing comma, e.g. roles R1 and R2 give "R1,R2,", which becomes "R1,R2".
            // With no roles the string stays empty and is not trimmed.
            rolenos = rolenos.substring(0, rolenos.length() - 1);

            rolenames = rolenames.substring(0, rolenames.length() - 1);
        }

        // 角色对应的权限信息
        RuleLibServiceInterface rsi = (RuleLibServiceInterface) CMISModuleServiceFactory.getInstance()
                .getModuleServiceById("ruleLibService", "ruleLib");
        // Roles are passed as one comma-separated string, the same value stored below as
        // roleNoList.
        List<String> perList = rsi.queryRolePerByUsrRoleAndUsrCde(instuCde, rolenos, connection);
        // 登录时查询所拥有系统的权限
        List<String> sysidList = null;
        // 如果是管理员，则登录时查询数据库中维护的所有可用系统
        if (usrCde.equals("superadmin")) {
            sysidList = rsi.queryAllSysid(connection);
        } else {
            sysidList = rsi.querySysidByInstuCdeAndRoleCde(instuCde, rolenos, connection);
        }

        String sysid = "";
        if (sysidList != null) {
            for (int i = 0; i < sysidList.size(); i++) {
                sysid += "," + sysidList.get(i);
            }
        }
        // Each id is prefixed with a comma and the first one is then removed: ["A","B"] gives
        // ",A,B", which becomes "A,B". An empty or null list gives "".
        if (sysid.startsWith(",")) {
            sysid = sysid.substring(1);
        }

        context.getParent().put("instuCde", instuCde);
        // 设置当前用户信息
        context.getParent().put("currentUserId", usrCde);
        context.getParent().put("currentUserName", usr.getUsrName());
        context.getParent().put("organNo", bch.getBchCde());
        context.getParent().put("organName", bch.getBchDesc());
        context.getParent().put("artiOrganNo", bch.getInstuCde());
        context.getParent().put("dutyNoList", dutynos);
        context.getParent().put("dutyNameList", dutynames);
        context.getParent().put("roleNoList", rolenos);
        context.getParent().put("roleNameList", rolenames);
        context.getParent().put("extInd", extInd);
        // OPENDAY is taken from the current date via DateUtil at login time.
        context.getParent().put("OPENDAY", DateUtil.getCurDateStr());

        context.getParent().put("permission_act_list", perList);
        context.getParent().put("_sysid_", sysid);

        HttpServletRequest request = (HttpServletRequest) context
                .getDataValue(EMPConstance.SERVLET_REQUEST);
        HttpServletResponse response = (HttpServletResponse) context
                .getDataValue("_ServletResponse");
        // 语言支持
        String localeStr = "zh_CN";
        context.getParent().put("user_locale_language", localeStr);

        SessionManager sessionManager = (SessionManager) context.getDataValue("sessionManager");

        // 设置国际化语言
        Session empSession = sessionManager.getSession(request, response, true);
        empSession.setAttribute("user_locale_language", localeStr);
        request.getSession().setAttribute("user_locale_language", localeStr);

        // Keeping the context itself in the HTTP session lets later requests of this session reach
        // the values put into the parent context above.
        request.getSession().setAttribute(EMPConstance.ATTR_CONTEXT, context);
        request.getSession().setAttribute("sessionManager",
                context.getDataValue("sessionManager"));

    }

    /**
     * 记录具体session变量信息
     * 
     * @param usr
     * @param context
     * @param connection
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private void setSessionEmbededData(SUsr usr, Context context, Connection connection) throws Exception {
        // Unlike setSessionDefaultData, this takes the role codes from the parent context rather
        // than from the organization service. It replaces _sysid_ and appends the new permissions
        // to the existing list.
        String usrCde = usr.getUsrCde();
        String instuCde = usr.getInstuCde();

        String rolenos = (String) context.getParent().get("roleNoList");

        List<String> sysidList = null;

        RuleLibServiceInterface rsi = (RuleLibServiceInterface) CMISModuleServiceFactory.getInstance()
                .getModuleServiceById("ruleLibService", "ruleLib");

        List<String> perList = rsi.queryRolePerByUsrRoleAndUsrCde(instuCde, rolenos, connection);

        if (usrCde.equals("superadmin")) {
            sysidList = rsi.queryAllSysid(connection);
        } else {
            sysidList = rsi.querySysidByInstuCdeAndRoleCde(instuCde, rolenos, connection);
        }

        String sysid = "";
        if (sysidList != null) {
            for (int i = 0; i < sysidList.size(); i++) {
                sysid += "," + sysidList.get(i);
            }
        }
        if (sysid.startsWith(",")) {
            sysid = sysid.substring(1);
        }

        context.getParent().put("_sysid_", sysid);

        List allPerList = (List) context.getParent().getDataValue("permission_act_list");
        // addAll does not remove duplicates, so each embedded call appends its permissions again.
        allPerList.addAll(perList);

        context.getParent().put("permission_act_list", allPerList);

    }

    /**
     * Fills the four userparam values in the parent context from the user's stored layout record
     * and returns the layout. Layout and skin fall back to the home_layout and home_skin
     * properties together when either is missing. The background image and resolution each fall
     * back to their own property when empty.
     */
    private String setUserLayout(String usrCde, Context context, Connection connection) throws Exception {
        String layout = null;
        String skin = null;
        String backgroundImage = null;
        String resolution = null;
        UserparamServiceInterface userparamMsi = (UserparamServiceInterface) CMISModuleServiceFactory
                .getInstance().getModuleServiceById("userparamService", "userparamModule");

        SLayoutSkin sLayoutskin = userparamMsi.querySLayoutskin(usrCde, connection);

        if (sLayoutskin == null || sLayoutskin.getLayout() == null || sLayoutskin.getSkin() == null) {
            layout = CMISPropertyManager.getInstance().getPropertyValue("home_layout");
            skin = CMISPropertyManager.getInstance().getPropertyValue("home_skin");
        } else {
            layout = sLayoutskin.getLayout();
            skin = sLayoutskin.getSkin();
        }
        if (sLayoutskin == null || StringUtils.isEmpty(sLayoutskin.getBackgroundImage())) {
            backgroundImage = CMISPropertyManager.getInstance().getPropertyValue("home_bg_image");
        } else {
            backgroundImage = sLayoutskin.getBackgroundImage();
        }
        if (sLayoutskin == null || StringUtils.isEmpty(sLayoutskin.getResolution())) {
            resolution = CMISPropertyManager.getInstance().getPropertyValue("home_resolution");
        } else {
            resolution = sLayoutskin.getResolution();
        }
        context.getParent().put("userparamLayout", layout);
        context.getParent().put("userparamSkin", skin);
        context.getParent().put("userparamBgImage", backgroundImage);
        context.getParent().put("userparamResolution", resolution);
        return layout;
    }

    /**
     * 校密码是否密码过期需要更改密码
     * 
     * @param usr
     * @throws Exception
     */
    private String checkIsNeedChangePassword(SUsr usr) throws Exception {

        // 获取是否首次登录修改密码，无论哪种修改，都认为是修改密码行为
        String passwFstCg = CMISPropertyManager.getInstance().getPropertyValue("password_first_chg");

        // 密码修改类型
        String passwCgTyp = CMISPropertyManager.getInstance().getPropertyValue("password_chg_type");

        // 密码周期
        String passwCgCyc = CMISPropertyManager.getInstance().getPropertyValue("password_chg_cyc");

        boolean passwvalda = false;
        String passModiDt = usr.getPassModiDt();
        // A null or empty modification date is treated as the first login. It forces a change only
        // when password_first_chg is "Y"; otherwise the result is null.
        if (passModiDt == null || passModiDt.equals("")) {

            if ("Y".equals(passwFstCg)) {// 每个用户的第一次登录都强制修改账户密码
                passwvalda = true;
            }
            // 变量passModiDt为null 则认为第一次登录

        } else {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The due time is the modification date at midnight plus cycle days times 86,400,000
            // ms. A cycle of 90 adds 7,776,000,000 ms. A non-numeric cycle throws
            // NumberFormatException.
            long PwdOverdueDays = Long.parseLong(passwCgCyc);
            long passwvaldaTime = dateFormat.parse(passModiDt).getTime() + Long.parseLong("86400000")
                    * PwdOverdueDays;
            Date pwdInvaDate = new Date(passwvaldaTime);
            Date currentDate = new Date(System.currentTimeMillis());

            // "force" sets the modifyPassword result, and "noforce" returns passwdOverdueChg at
            // once. Any other type, or a date not yet past due, returns null.
            if (currentDate.after(pwdInvaDate) && "force".equals(passwCgTyp)) {

                // 密码过期强制修改
                passwvalda = true;
            } else if (currentDate.after(pwdInvaDate) && "noforce".equals(passwCgTyp)) {
                return "passwdOverdueChg"; // 密码过期非强制更改
            }
        }
        if (passwvalda) {
            return "modifyPassword"; // 需要修改密码
        }

        return null;
    }
}
