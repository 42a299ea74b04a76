/*
 * Sets up and runs one SIP softphone engine built on the Linphone core for the app, and passes
 * registration and call events on to a single listener. A constructor builds the core, optionally
 * after copying ring sounds and a codec config from raw resources into the app's files directory,
 * and applies a fixed audio codec selection. initLinphoneCore with proxy settings then adds
 * credentials, a registering proxy, network reachability and tunnel servers. startLinphoneCore
 * runs a timer that drives the core every 100 ms, and undoSipReg stops that timer and destroys the
 * core. The timer task and undoSipReg lock on the same instance, so a core is never iterated while
 * it is being torn down.
 */
package com.obmemex.sdk86easy.Linphone;

import constants.ActionCodes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.Alert;
import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.AuthMethod;
import org.linphone.core.Call;
import org.linphone.core.CallLog;
import org.linphone.core.CallStats;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageReaction;
import org.linphone.core.ChatRoom;
import org.linphone.core.Conference;
import org.linphone.core.ConferenceInfo;
import org.linphone.core.ConfiguringState;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreException;
import org.linphone.core.CoreListener;
import org.linphone.core.EcCalibratorStatus;
import org.linphone.core.Event;
import org.linphone.core.Factory;
import org.linphone.core.Friend;
import org.linphone.core.FriendList;
import org.linphone.core.GlobalState;
import org.linphone.core.Headers;
import org.linphone.core.InfoMessage;
import org.linphone.core.MessageWaitingIndication;
import org.linphone.core.PayloadType;
import org.linphone.core.PresenceModel;
import org.linphone.core.ProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.RegistrationState;
import org.linphone.core.SubscriptionState;
import org.linphone.core.Tunnel;
import org.linphone.core.TunnelConfig;
import org.linphone.core.VersionUpdateCheckResult;

/**
 * Core listener and owner of the single core; of all the callbacks only registration, call state
 * and audio device list changes do any work.
 */
public class InitLinphone implements CoreListener {
    /**
     * Null until an initLinphoneCore variant succeeds and again after undoSipReg; every method
     * that configures or drives the core relies on it being set.
     */
    private Core mLinphoneCore;
    /**
     * Only one listener slot: addListener replaces any earlier listener rather than adding a
     * second.
     */
    private LinphoneCallStateListener listener;
    private Context context;
    /**
     * The iteration task and its timer are created together in startLinphoneCore and cancelled
     * together in undoSipReg.
     */
    private TimerTask timerTask;
    private Timer mtimer;
    /**
     * Static handle returned by instance(); each constructor that takes a Context overwrites it,
     * so the most recently built object wins.
     */
    private static InitLinphone initLinphone;
    /**
     * Writable config path passed to createCore; the init file below holds the factory defaults
     * that come with it.
     */
    private String linphoneConfigFile;
    private String linphoneInitConfigFile;
    /**
     * The three sound paths are only filled by the codec-file variant of initLinphoneCore and stay
     * null otherwise.
     */
    private String ringSoundFile;
    private String ringbackSoundFile;
    private String pauseSoundFile;
    /**
     * Replaced with a new wrapper on every call state change that carries a Call.
     */
    private SipCall sipcall;
    private CallStateValue callstatevalue=new CallStateValue();
    private SipRegistrationState sipRegState = new SipRegistrationState();


    /**
     * Keeps the application context, not the caller's, so an Activity is not held for the life of
     * the core.
     */
    public InitLinphone(Context context){
        this.context = context.getApplicationContext();
        this.initLinphone = this;
        initLinphoneCore();
    }

    public InitLinphone(Context context, int codecfile){
        this.context = context.getApplicationContext();
        this.initLinphone = this;
        initLinphoneCore(codecfile);

    }

    /**
     * Leaves context, core and the static instance unset, so instance() still throws and
     * initLinphoneCore would fail on the null context.
     */
    public InitLinphone() {
    }

    /**
     * Sound files are copied only when they are missing, but the codec config is copied on every
     * call, so a changed resource always replaces the earlier config.
     */
    private void copyAssetsFromPackage(Context context,int codecfile) throws IOException {
        copyIfNotExist(context,  R.raw.oldphone_mono, ringSoundFile);
        copyIfNotExist(context,  R.raw.ringback, ringbackSoundFile);
        copyIfNotExist(context,  R.raw.toy_mono, pauseSoundFile);
        copyFromPackage(context, codecfile,new File(linphoneInitConfigFile).getName()); /*codecfile is always written under the linphonerc name. */
    }

    /**
     * Streams a raw resource into a private file named destination inside the app's files
     * directory; openFileOutput accepts only a bare name, which is why callers pass
     * File.getName().
     */
    private void copyFromPackage(Context context, int originaldrawID, String destination) throws IOException {

        FileOutputStream lRc = context.openFileOutput(destination, Context.MODE_PRIVATE);
        InputStream in = context.getResources().openRawResource(originaldrawID);
        // Copies in chunks: a 20000-byte resource is written as 8048, 8048 and 3904 bytes, and the
        // loop ends when read returns -1.
        byte[] buff = new byte[8048];
        int read = 0;
        while((read = in.read(buff)) > 0) {
            lRc.write(buff,0,read);
        }
        lRc.flush();
        lRc.close();
        in.close();
    }

    /**
     * Checks the full path, then writes by bare name; this only lines up because callers build
     * target from getFilesDir(), the same directory openFileOutput writes to.
     */
    private void copyIfNotExist(Context context, int ressourceID, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(context,ressourceID,lFileToCopy.getName());
        }
    }

    /**
     * Turns on or off each audio payload whose MIME type equals codecName exactly (case matters)
     * and whose clock rate matches; no match leaves everything unchanged, and several matches are
     * all changed.
     */
    private void enableDisableAudioCodec(String codecName, int clockRate, boolean enable) throws CoreException {
        for (PayloadType type:mLinphoneCore.getAudioPayloadTypes()){
            if(type.getMimeType().equals(codecName) && type.getClockRate() == clockRate){
                type.enable(enable);
            }
        }
    }

    /**
     * Gives access to the last object built with a Context and throws rather than returning null
     * before then.
     */
    public static InitLinphone instance() {
        if(initLinphone != null){
            return initLinphone;
        }
        else {
            throw new RuntimeException("InitLinphone not instanciated yet");
        }
    }

    public void addListener(LinphoneCallStateListener listener) {
        this.listener = listener;
    }

    public void deleteListener() {
        this.listener=null;
    }

    public Core getLinphoneCore(){
        return this.mLinphoneCore;
    }

    /**
     * Does nothing when a core already exists, so calling it twice cannot make a second core or
     * register this listener twice.
     */
    public void  initLinphoneCore(){
        if (mLinphoneCore==null) {
            String basePath =  context.getFilesDir().getAbsolutePath();
            PrintLog.print("InitLinphoneCore Path", "basePath = " + basePath);
            // Both config files sit in the app's files directory, for example basePath/.linphonerc
            // and basePath/linphonerc.
            this.linphoneConfigFile = basePath + "/.linphonerc";
            this.linphoneInitConfigFile =
                    ActionCodes.concat(basePath, "/linphonerc");

            // Turns on the factory's debug logging under the given label before the core exists.
            Factory.instance().setDebugMode(true, "Sip Reg Message");

            try {
                PrintLog.print("[initLinphoneCore] set Codecs");
                this.mLinphoneCore = Factory.instance().createCore(this.linphoneConfigFile,this.linphoneInitConfigFile, context);

                //Take full control on Linphone, the library will not iterate itself
                mLinphoneCore.setAutoIterateEnabled(false);

                // Each call affects only the listed MIME type and rate pair: of these pairs only
                // iLBC at 8000 Hz ends up enabled, and payloads not named here keep whatever the
                // config files give them.
                enableDisableAudioCodec("AMR", 8000,false);
                enableDisableAudioCodec("speex", 32000,false);
                enableDisableAudioCodec("speex", 16000,false);
                enableDisableAudioCodec("speex", 8000,false);
                enableDisableAudioCodec("GSM", 8000,false);
                enableDisableAudioCodec("AMR-WB", 16000,false);
                enableDisableAudioCodec("SILK", 24000,false);
                enableDisableAudioCodec("SILK", 16000,false);
                enableDisableAudioCodec("SILK", 12000,false);
                enableDisableAudioCodec("SILK", 8000,false);
                enableDisableAudioCodec("opus", 48000,false);
                enableDisableAudioCodec("G729", 8000,false);
                enableDisableAudioCodec("iLBC", 8000,true);
                PrintLog.print("[initLinphoneCore] Enable codec iLBC");
                enableDisableAudioCodec("PCMU", 8000, false);   //Mu-law
                PrintLog.print("[initLinphoneCore] Enable codec PCMU");
                enableDisableAudioCodec("PCMA", 8000, false);   //a-law
                PrintLog.print("[initLinphoneCore] Enable codec PCMA");

                mLinphoneCore.setKeepAliveEnabled(false);

                mLinphoneCore.setMicGainDb(8);

                // Drops any accounts and credentials restored from the config files, so
                // registration uses only what initLinphoneCore with proxy settings adds later.
                mLinphoneCore.clearAccounts();
                mLinphoneCore.clearAllAuthInfo();

                // Listener is attached last; if a CoreException is thrown earlier, the core may
                // exist but this object gets no callbacks from it.
                mLinphoneCore.addListener(this);
            } catch (CoreException e) {
                e.printStackTrace();
                PrintLog.print("[initLinphoneCore] set codecs encounter error");
            }
        }
    }

    /**
     * Same setup as the variant above, except that the resource preferredCodec first replaces the
     * linphonerc init file and the ring, ringback and pause sounds are copied if missing.
     */
    public void initLinphoneCore(int preferredCodec){
        if (mLinphoneCore==null) {
            String basePath =  context.getFilesDir().getAbsolutePath();
            PrintLog.print("InitLinphoneCore Path", "basePath = " + basePath);
            this.linphoneConfigFile = basePath + "/.linphonerc";
            this.linphoneInitConfigFile =
                    ActionCodes.concat(basePath, "/linphonerc");
            this.ringSoundFile =  ActionCodes.concat(basePath, "/oldphone_mono.wav");
            this.ringbackSoundFile =ActionCodes.concat(basePath, "/ringback.wav");
            this.pauseSoundFile = ActionCodes.concat(basePath, "/toy_mono.wav");

            Factory.instance().setDebugMode(true, "Sip Reg Message");

            try {
                PrintLog.print("[initLinphoneCore] set Codecs from resource ID");

                //here we overwrite the linphonerc
                copyAssetsFromPackage(context,preferredCodec);
                this.mLinphoneCore = Factory.instance().createCore(this.linphoneConfigFile,this.linphoneInitConfigFile, context);

                //Take full control on Linphone, the library will not iterate itself
                mLinphoneCore.setAutoIterateEnabled(false);

                enableDisableAudioCodec("AMR", 8000,false);
                enableDisableAudioCodec("speex", 32000,false);
                enableDisableAudioCodec("speex", 16000,false);
                enableDisableAudioCodec("speex", 8000,false);
                enableDisableAudioCodec("GSM", 8000,false);
                enableDisableAudioCodec("AMR-WB", 16000,false);
                enableDisableAudioCodec("SILK", 24000,false);
                enableDisableAudioCodec("SILK", 16000,false);
                enableDisableAudioCodec("SILK", 12000,false);
                enableDisableAudioCodec("SILK", 8000,false);
                enableDisableAudioCodec("opus", 48000,false);
                enableDisableAudioCodec("G729", 8000,false);
                enableDisableAudioCodec("iLBC", 8000,true);
                PrintLog.print("[initLinphoneCore] Enable codec iLBC");
                enableDisableAudioCodec("PCMU", 8000, false);   //Mu-law
                PrintLog.print("[initLinphoneCore] Enable codec PCMU");
                enableDisableAudioCodec("PCMA", 8000, false);   //a-law
                PrintLog.print("[initLinphoneCore] Enable codec PCMA");

                mLinphoneCore.setKeepAliveEnabled(false);
                mLinphoneCore.setMicGainDb(8);

                mLinphoneCore.clearAccounts();
                mLinphoneCore.clearAllAuthInfo();

                mLinphoneCore.addListener(this);

            } catch (CoreException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
                PrintLog.print("[initLinphoneCore] set codecs encounter error");
            }
        }
    }


    /**
     * Registers without tunnel servers; passing null makes the tunnel step clear the server list
     * and leave the tunnel mode unchanged.
     */
    public void initLinphoneCore(LinphoneProxyConf sipReq) {
        initLinphoneCore(sipReq,null);
    }

    /**
     * May be called again on a live core: it clears the old auth info and proxy configs before
     * adding new ones, so only one account stays configured.
     */
    public void initLinphoneCore(LinphoneProxyConf sipReq, TunnelInfo tunnelInfo) {
        PrintLog.print("initLinphoneCore2");
        // Builds the core with the default codec setup when none exists yet, so the codec-file
        // variant has to run before this if its config is wanted.
        if (mLinphoneCore == null) {
            initLinphoneCore();
        }

        mLinphoneCore.setStunServer(null);
        mLinphoneCore.clearAllAuthInfo();
        // Fourth argument is null and Domain fills the last two; UserId may differ from UserName
        // for the authentication user.
        AuthInfo authInfo = Factory.instance().createAuthInfo(sipReq.UserName, sipReq.UserId, sipReq.Password, null, sipReq.Domain, sipReq.Domain);
        mLinphoneCore.addAuthInfo(authInfo);

        mLinphoneCore.clearProxyConfig();
        ProxyConfig proxyConfig = mLinphoneCore.getDefaultProxyConfig();

        // For UserName 1001 and Domain pbx the identity becomes sip:1001@pbx, while Proxy is used
        // for both the server address and the route.
        String strIdentity = "sip:" + sipReq.UserName + "@" + sipReq.Domain;
        Address identity = mLinphoneCore.interpretUrl(strIdentity);
        // The default proxy config read just above is not used; a fresh config is created and then
        // made the default.
        proxyConfig = mLinphoneCore.createProxyConfig();
        proxyConfig.setIdentityAddress(identity);
        proxyConfig.setServerAddr(sipReq.Proxy);
        proxyConfig.setRoute(sipReq.Proxy);
        proxyConfig.setRegisterEnabled(true);
        // Asks for a registration lifetime of 3600 seconds, which the core renews on its own while
        // it is being iterated.
        proxyConfig.setExpires(3600);

        proxyConfig.setDialEscapePlus(false);

        mLinphoneCore.addProxyConfig(proxyConfig);
        mLinphoneCore.setDefaultProxyConfig(proxyConfig);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Reachable only when an active network exists and is CONNECTED; a missing network or one
        // still connecting marks the core unreachable.
        mLinphoneCore.setNetworkReachable(info != null && cm.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED);
        // Tunnel handling is skipped when the core returns no tunnel object.
        Tunnel tunnel = mLinphoneCore.getTunnel();
        if (tunnel != null) {
            // Servers are always cleared first, so calling again never stacks duplicate tunnel
            // servers.
            tunnel.cleanServers();
            if (tunnelInfo != null) {
                for (TunnelConf tunnelConf: tunnelInfo.tunnelConfs){
                    TunnelConfig tunnelConfig = Factory.instance().createTunnelConfig();
                    tunnelConfig.setHost(tunnelConf.getHostAddress());
                    tunnelConfig.setPort(tunnelConf.getPort());
                    tunnelConfig.setRemoteUdpMirrorPort(tunnelConf.getMirrorPort());
                    tunnelConfig.setDelay(tunnelConf.getDelay());
                    tunnel.addServer(tunnelConfig);
                }
                // Maps the caller's mode onto the core's tunnel mode; any value without a case
                // falls back to Disable.
                switch (tunnelInfo.getTunnelSetMode()){
                    case disable:{
                        tunnel.setMode(Tunnel.Mode.Disable);
                        PrintLog.print("Tunnel set mode: ","disable vs "+tunnelInfo.getTunnelSetMode().toString());
                        break;
                    }
                    case enable:{
                        tunnel.setMode(Tunnel.Mode.Enable);
                        PrintLog.print("Tunnel set mode: ","enable vs "+tunnelInfo.getTunnelSetMode().toString());
                        break;
                    }
                    case auto:{
                        tunnel.setMode(Tunnel.Mode.Auto);
                        PrintLog.print("Tunnel set mode: ","auto vs "+tunnelInfo.getTunnelSetMode().toString());
                        break;
                    }
                    default:{
                        tunnel.setMode(Tunnel.Mode.Disable);
                        PrintLog.print("Tunnel set mode: ","default vs "+tunnelInfo.getTunnelSetMode().toString());
                    }
                }

            }

        }

    }

    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String smessage) {
        PrintLog.print("onRegistrationStateChanged!!");
        sipRegState.setcurrentsipRegState(state);
        sipRegState.setMessage(smessage);
        if(listener != null) {
            listener.registrationState(sipRegState.getcurrentsipRegState(),sipRegState.getMessage());
        }
    }

    @Override
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
        PrintLog.print("Linphone Call state","call_state = "+state.toString()+", msg = " + message);
        callstatevalue.setCurrentCallMessage(message);
        callstatevalue.setCurrentCallState(state);
        if(call!= null){
            // A new wrapper is made on every change, so a listener should not compare wrappers by
            // identity across events.
            sipcall = new SipCall(call);
            if (listener != null) {
                listener.callStateChange(sipcall, callstatevalue.getCurrentCallState(),message);
            }
        }else if (listener != null) {
            listener.callStateChange(null, callstatevalue.getCurrentCallState(),message);
        }
    }

    @Override
    public void onAudioDevicesListUpdated(Core core) {
        PrintLog.print("Linphone audio device","onAudioDevicesListUpdated");
        context.sendBroadcast(new Intent(CallUtils.BROADCAST_UPDATE_AUDIO));
    }

    /**
     * Requires a core from initLinphoneCore, since start() is called on it directly; calling again
     * replaces the previous task and timer, so only one loop drives the core.
     */
    public void startLinphoneCore(){

        mLinphoneCore.start();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new TimerTask() {
            private long lastLoopTime = 0;
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // lastLoopTime is refreshed at most once every 10 seconds and nothing else reads
                // it.
                if (now - lastLoopTime > 10000){
                    lastLoopTime = now;
                }
                // Locks on the outer object, the same lock undoSipReg takes, so iterate() never
                // runs during or after core teardown; after undoSipReg the core is null and the
                // tick does nothing.
                synchronized (InitLinphone.this) {
                    if (getLinphoneCore2(InitLinphone.this) != null) {
                        try {
                            getLinphoneCore2(InitLinphone.this).iterate();
                        } catch (RuntimeException re) {
                            // A RuntimeException from iterate stops the whole timer, so no more
                            // SIP events are processed until startLinphoneCore runs again.
                            if (getMtimer(InitLinphone.this) != null) {
                                getMtimer(InitLinphone.this).cancel();
                            }
                            re.printStackTrace();
                        }
                    }
                }
            }
        };
        if (mtimer != null) {
            mtimer.cancel();
        }
        mtimer = new Timer( "Iterateor" );
        // No start delay and a 100 ms period, so the core is iterated about ten times a second on
        // the timer's own thread.
        mtimer.schedule(timerTask, 0, 100);
    }

    /**
     * Stops iteration before stopping the core, inside the shared lock; afterwards the core is
     * null, so initLinphoneCore builds a fresh one.
     */
    public void undoSipReg() {
        synchronized (this) {
            if (mLinphoneCore != null) {
                if (mtimer != null) {
                    PrintLog.print("IteratorTimer is canceled");
                    mtimer.cancel();
                    mtimer = null;
                    // Assumes the task exists whenever the timer does, which holds because
                    // startLinphoneCore always creates them together.
                    timerTask.cancel();
                    timerTask = null;
                }
                PrintLog.print("Destroy Linphone core");
                mLinphoneCore.clearAccounts();
                mLinphoneCore.stop();
                mLinphoneCore = null;
            }
        }
    }


    /**
     * Static accessors give the anonymous timer task a way to read the current core and timer on
     * each tick rather than values captured when the task was made.
     */
    public static Core getLinphoneCore2(InitLinphone context) {
        return context.mLinphoneCore;
    }

    public static Timer getMtimer(InitLinphone context) {
        return context.mtimer;
    }




    /**
     * The callbacks from here down are required by CoreListener and do nothing; events they carry
     * are not passed to the listener.
     */
    @Override
    public void onDefaultAccountChanged(Core core, Account account) {

    }

    @Override
    public void onInfoReceived(Core core, Call call, InfoMessage infoMessage) {

    }

    @Override
    public void onImeeUserRegistration(Core core, boolean b, String s, String s1) {

    }

    @Override
    public void onAudioDeviceChanged(Core core, AudioDevice audioDevice) {

    }

    @Override
    public void onLogCollectionUploadProgressIndication(Core core, int i, int i1) {

    }

    @Override
    public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState logCollectionUploadState, String s) {

    }



    @Override
    public void onTransferStateChanged(Core core, Call call, Call.State state) {

    }

    @Override
    public void onLastCallEnded(Core core) {

    }

    @Override
    public void onFirstCallStarted(Core core) {

    }

    @Override
    public void onRemainingNumberOfFileTransferChanged(Core core, int i, int i1) {

    }

    @Override
    public void onGlobalStateChanged(Core core, GlobalState globalState, String s) {

    }

    @Override
    public void onChatRoomEphemeralMessageDeleted(Core core, ChatRoom chatRoom) {

    }

    /**
     * Changes in reachability reported by the core are ignored; reachability is only set once in
     * initLinphoneCore with proxy settings.
     */
    @Override
    public void onNetworkReachable(Core core, boolean b) {

    }

    @Override
    public void onPublishStateChanged(Core core, Event event, PublishState publishState) {

    }

    @Override
    public void onEcCalibrationAudioInit(Core core) {

    }

    /**
     * Account-based registration events are ignored; the listener hears about registration only
     * through onRegistrationStateChanged for the proxy config.
     */
    @Override
    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState registrationState, String s) {

    }

    @Override
    public void onBuddyInfoUpdated(Core core, Friend friend) {

    }

    @Override
    public void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state) {

    }

    @Override
    public void onCallEncryptionChanged(Core core, Call call, boolean b, String s) {

    }

    @Override
    public void onCallLogUpdated(Core core, CallLog callLog) {

    }

    @Override
    public void onChatRoomSessionStateChanged(Core core, ChatRoom chatRoom, Call.State state, String s) {

    }

    @Override
    public void onEcCalibrationAudioUninit(Core core) {

    }

    @Override
    public void onConfiguringStatus(Core core, ConfiguringState configuringState, String s) {

    }

    @Override
    public void onMessagesReceived(Core core, ChatRoom chatRoom, ChatMessage[] chatMessages) {

    }

    @Override
    public void onChatRoomRead(Core core, ChatRoom chatRoom) {

    }

    @Override
    public void onIsComposingReceived(Core core, ChatRoom chatRoom) {

    }

    @Override
    public void onMessageReceivedUnableDecrypt(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {

    }

    @Override
    public void onNewSubscriptionRequested(Core core, Friend friend, String s) {

    }

    @Override
    public void onNotifyPresenceReceivedForUriOrTel(Core core, Friend friend, String s, PresenceModel presenceModel) {

    }

    @Override
    public void onPreviewDisplayErrorOccurred(Core core, int i) {

    }

    @Override
    public void onFriendListCreated(Core core, FriendList friendList) {

    }

    @Override
    public void onMessageWaitingIndicationChanged(Core core, Event event, MessageWaitingIndication messageWaitingIndication) {

    }

    @Override
    public void onChatRoomSubjectChanged(Core core, ChatRoom chatRoom) {

    }

    @Override
    public void onAccountAdded(Core core, Account account) {

    }

    @Override
    public void onAccountRemoved(Core core, Account account) {

    }

    @Override
    public void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult versionUpdateCheckResult, String s, String s1) {

    }

    @Override
    public void onSubscriptionStateChanged(Core core, Event event, SubscriptionState subscriptionState) {

    }

    @Override
    public void onCallCreated(Core core, Call call) {

    }

    @Override
    public void onFriendListRemoved(Core core, FriendList friendList) {

    }

    @Override
    public void onConferenceInfoReceived(Core core, ConferenceInfo conferenceInfo) {

    }

    @Override
    public void onCallSendMasterKeyChanged(Core core, Call call, String s) {

    }

    /**
     * No credentials are supplied on request, so authentication depends only on the auth info
     * added in initLinphoneCore with proxy settings.
     */
    @Override
    public void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod authMethod) {

    }

    @Override
    public void onCallReceiveMasterKeyChanged(Core core, Call call, String s) {

    }

    @Override
    public void onNotifyReceived(Core core, Event event, String s, Content content) {

    }

    @Override
    public void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {

    }

    @Override
    public void onMessageSent(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {

    }

    @Override
    public void onCallStatsUpdated(Core core, Call call, CallStats callStats) {

    }

    @Override
    public void onNotifySent(Core core, Event event, Content content) {

    }

    @Override
    public void onConferenceStateChanged(Core core, Conference conference, Conference.State state) {

    }

    @Override
    public void onPushNotificationReceived(Core core, String s) {

    }

    @Override
    public void onSubscribeReceived(Core core, Event event, String s, Content content) {

    }

    @Override
    public void onCallGoclearAckSent(Core core, Call call) {

    }

    @Override
    public void onNewAlertTriggered(Core core, Alert alert) {

    }

    @Override
    public void onNewMessageReaction(Core core, ChatRoom chatRoom, ChatMessage chatMessage, ChatMessageReaction chatMessageReaction) {

    }

    /**
     * Incoming DTMF digits are dropped here and never reach the listener.
     */
    @Override
    public void onDtmfReceived(Core core, Call call, int i) {

    }

    @Override
    public void onCallIdUpdated(Core core, String s, String s1) {

    }

    @Override
    public void onNotifyPresenceReceived(Core core, Friend friend) {

    }

    @Override
    public void onEcCalibrationResult(Core core, EcCalibratorStatus ecCalibratorStatus, int i) {

    }

    @Override
    public void onPublishReceived(Core core, Event event, String s, Content content) {

    }

    @Override
    public void onReferReceived(Core core, Address address, Headers headers, Content content) {

    }

    @Override
    public void onReactionRemoved(Core core, ChatRoom chatRoom, ChatMessage chatMessage, Address address) {

    }

    @Override
    public void onQrcodeFound(Core core, String s) {

    }

    @Override
    public void onSnapshotTaken(Core core, String s) {

    }
}
