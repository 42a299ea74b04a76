// Stand-in for Linphone's org.linphone.core.CoreListener (the SDK is not served): the callbacks of
// a Core. The stand-in engine calls onRegistrationStateChanged and onCallStateChanged; the other
// callbacks are declared because the SDK's listener overrides them, and are never called.
package org.linphone.core;

/**
 * Every callback here is a default method with an empty body, so a listener needs to override only
 * the ones it uses; in Linphone's SDK these CoreListener methods are abstract, and the empty
 * bodies come from its CoreListenerStub class instead.
 */
public interface CoreListener {
    default void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String smessage) {}
    default void onCallStateChanged(Core core, Call call, Call.State state, String message) {}
    default void onAudioDevicesListUpdated(Core core) {}
    default void onDefaultAccountChanged(Core core, Account account) {}
    default void onInfoReceived(Core core, Call call, InfoMessage infoMessage) {}
    default void onImeeUserRegistration(Core core, boolean b, String s, String s1) {}
    default void onAudioDeviceChanged(Core core, AudioDevice audioDevice) {}
    default void onLogCollectionUploadProgressIndication(Core core, int i, int i1) {}
    default void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState logCollectionUploadState, String s) {}
    default void onTransferStateChanged(Core core, Call call, Call.State state) {}
    default void onLastCallEnded(Core core) {}
    default void onFirstCallStarted(Core core) {}
    default void onRemainingNumberOfFileTransferChanged(Core core, int i, int i1) {}
    default void onGlobalStateChanged(Core core, GlobalState globalState, String s) {}
    default void onChatRoomEphemeralMessageDeleted(Core core, ChatRoom chatRoom) {}
    default void onNetworkReachable(Core core, boolean b) {}
    default void onPublishStateChanged(Core core, Event event, PublishState publishState) {}
    default void onEcCalibrationAudioInit(Core core) {}
    default void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState registrationState, String s) {}
    default void onBuddyInfoUpdated(Core core, Friend friend) {}
    default void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state) {}
    default void onCallEncryptionChanged(Core core, Call call, boolean b, String s) {}
    default void onCallLogUpdated(Core core, CallLog callLog) {}
    default void onChatRoomSessionStateChanged(Core core, ChatRoom chatRoom, Call.State state, String s) {}
    default void onEcCalibrationAudioUninit(Core core) {}
    default void onConfiguringStatus(Core core, ConfiguringState configuringState, String s) {}
    default void onMessagesReceived(Core core, ChatRoom chatRoom, ChatMessage[] chatMessages) {}
    default void onChatRoomRead(Core core, ChatRoom chatRoom) {}
    default void onIsComposingReceived(Core core, ChatRoom chatRoom) {}
    default void onMessageReceivedUnableDecrypt(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {}
    default void onNewSubscriptionRequested(Core core, Friend friend, String s) {}
    default void onNotifyPresenceReceivedForUriOrTel(Core core, Friend friend, String s, PresenceModel presenceModel) {}
    default void onPreviewDisplayErrorOccurred(Core core, int i) {}
    default void onFriendListCreated(Core core, FriendList friendList) {}
    default void onMessageWaitingIndicationChanged(Core core, Event event, MessageWaitingIndication messageWaitingIndication) {}
    default void onChatRoomSubjectChanged(Core core, ChatRoom chatRoom) {}
    default void onAccountAdded(Core core, Account account) {}
    default void onAccountRemoved(Core core, Account account) {}
    default void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult versionUpdateCheckResult, String s, String s1) {}
    default void onSubscriptionStateChanged(Core core, Event event, SubscriptionState subscriptionState) {}
    default void onCallCreated(Core core, Call call) {}
    default void onFriendListRemoved(Core core, FriendList friendList) {}
    default void onConferenceInfoReceived(Core core, ConferenceInfo conferenceInfo) {}
    default void onCallSendMasterKeyChanged(Core core, Call call, String s) {}
    default void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod authMethod) {}
    default void onCallReceiveMasterKeyChanged(Core core, Call call, String s) {}
    default void onNotifyReceived(Core core, Event event, String s, Content content) {}
    default void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {}
    default void onMessageSent(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {}
    default void onCallStatsUpdated(Core core, Call call, CallStats callStats) {}
    default void onNotifySent(Core core, Event event, Content content) {}
    default void onConferenceStateChanged(Core core, Conference conference, Conference.State state) {}
    default void onPushNotificationReceived(Core core, String s) {}
    default void onSubscribeReceived(Core core, Event event, String s, Content content) {}
    default void onCallGoclearAckSent(Core core, Call call) {}
    default void onNewAlertTriggered(Core core, Alert alert) {}
    default void onNewMessageReaction(Core core, ChatRoom chatRoom, ChatMessage chatMessage, ChatMessageReaction chatMessageReaction) {}
    default void onDtmfReceived(Core core, Call call, int i) {}
    default void onCallIdUpdated(Core core, String s, String s1) {}
    default void onNotifyPresenceReceived(Core core, Friend friend) {}
    default void onEcCalibrationResult(Core core, EcCalibratorStatus ecCalibratorStatus, int i) {}
    default void onPublishReceived(Core core, Event event, String s, Content content) {}
    default void onReferReceived(Core core, Address address, Headers headers, Content content) {}
    default void onReactionRemoved(Core core, ChatRoom chatRoom, ChatMessage chatMessage, Address address) {}
    default void onQrcodeFound(Core core, String s) {}
    default void onSnapshotTaken(Core core, String s) {}
}
