/*
 * Routes call audio between devices and controls SIP calls through the Linphone Core returned by
 * InitLinphone.instance(). The public audio toggles and resetAudioRoute go through the private
 * routeAudioTo helpers into selectAudioDevice. selectAudioDevice scans the core's device list,
 * picks an input and an output, and sets them on the core between two CallUtils.setAmMode calls.
 * It then updates the static CallUtils flags and sends a broadcast so the UI can redraw. The query
 * methods scan the same device list and stop at the first match, and most call-control methods
 * fetch the core again on every call and act on its current call or call list.
 */
package com.obmemex.sdk86easy.Linphone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.Smartline86EasyManager;

import org.linphone.core.Address;
import org.linphone.core.AudioDevice;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;

public class LinphoneCallFunction extends InitLinphone{

    /**
     * Core captured once when the object is built; of the call-control methods, only endCall(Call)
     * consults this field, and the others fetch the core again.
     */
    public Core mLinphoneCore = null;
    private Call lcCall = null;

    private static final String TAG = "LinphoneCallFunction";

    public LinphoneCallFunction() {
        mLinphoneCore = InitLinphone.instance().getLinphoneCore();
    }

    /**
     * Both Bluetooth and BluetoothA2DP count, so usingBlueTooth and haveBlueToothPlayer treat
     * either profile as Bluetooth.
     */
    private boolean isBlueToothType(AudioDevice.Type type) {
        boolean is = type == AudioDevice.Type.Bluetooth || type == AudioDevice.Type.BluetoothA2DP;
        return is;
    }

    /**
     * A device reporting CapabilityAll counts as input here and as output in isOutput, so callers
     * that test isInput first decide where such a device goes.
     */
    private boolean isInput(AudioDevice.Capabilities AudioDeviceCap) {
        boolean is;
        is = AudioDeviceCap == AudioDevice.Capabilities.CapabilityRecord || AudioDeviceCap == AudioDevice.Capabilities.CapabilityAll;
        return is;
    }

    private static boolean isOutput(AudioDevice.Capabilities AudioDeviceCap) {
        boolean is;

        is = AudioDeviceCap == AudioDevice.Capabilities.CapabilityPlay || AudioDeviceCap == AudioDevice.Capabilities.CapabilityAll;
        return is;
    }

    private void routeAudioToBluetooth() {
        selectAudioDevice(AudioDevice.Type.Bluetooth);
    }

    /**
     * The Earpiece request falls into the default branch of the switch in selectAudioDevice, so
     * "receiver" means a wired headphone when one is present and the earpiece only otherwise.
     */
    private void routeAudioToReceiver() {
        selectAudioDevice(AudioDevice.Type.Earpiece);
    }

    private void routeAudioToSpeaker() {
        selectAudioDevice(AudioDevice.Type.Speaker);
    }

    /**
     * Builds its log line in sb while it works, and finishes by updating CallUtils.isSpeakerOn and
     * CallUtils.isUsingBluetooth and broadcasting, so every route change is visible to the UI.
     */
    private void selectAudioDevice(AudioDevice.Type AudioType) {
        //step 1. check audio
        //step 2. use type to choose
        //step 3. set call (output and input)

        StringBuilder sb = new StringBuilder("selectAudioType: ");
        sb.append(AudioType);

        Core lc = null;
        // Any exception leaves lc null, which skips device selection but still runs the flag
        // update and the broadcast at the end.
        try {
            lc = InitLinphone.instance().getLinphoneCore();
        }catch (Exception ignore) {}
        if(lc != null) {

            AudioDevice inputDevice = null;
            AudioDevice outputDevice = null;

            AudioDevice linephoneMicrophone = null;
            AudioDevice linephoneEarpiece = null;
            AudioDevice linephoneSpeaker = null;
            AudioDevice linephoneWiredHeadset = null;
            AudioDevice linephoneWiredHeadphone = null;
            AudioDevice linephoneBluetoothInput = null;
            AudioDevice linephoneBluetoothOutput = null;

            AudioDevice[] audioDeviceList = lc.getAudioDevices();

            // For Microphone, Earpiece and Speaker a later device of the same type overwrites an
            // earlier one, so the last listed wins. The wired and Bluetooth slots keep the first
            // match because of their null checks.
            for (AudioDevice mAudioDevice : audioDeviceList) {
                if (mAudioDevice.getType() == AudioDevice.Type.Microphone) {
                    linephoneMicrophone = mAudioDevice;
                } else if (mAudioDevice.getType() == AudioDevice.Type.Earpiece) {
                    linephoneEarpiece = mAudioDevice;
                } else if (mAudioDevice.getType() == AudioDevice.Type.Speaker) {
                    linephoneSpeaker = mAudioDevice;
                } else if (mAudioDevice.getType() == AudioDevice.Type.Headset ||
                        (mAudioDevice.getType() == AudioDevice.Type.Headphones)) {
                    // Because this is an if/else-if, a wired device reporting CapabilityAll is
                    // stored only as the headset input and never as the headphone output. For
                    // example, with such a headset and an earpiece, the default route outputs to
                    // the earpiece and records from the headset.
                    if (isInput(mAudioDevice.getCapabilities())) {
                        if (linephoneWiredHeadset == null) {
                            linephoneWiredHeadset = mAudioDevice;
                        }
                    } else if (isOutput(mAudioDevice.getCapabilities())) {
                        if (linephoneWiredHeadphone == null) {
                            linephoneWiredHeadphone = mAudioDevice;
                        }
                    }
                } else if (mAudioDevice.getType() == AudioDevice.Type.Bluetooth ||
                        (mAudioDevice.getType() == AudioDevice.Type.BluetoothA2DP)) {
                    // For Bluetooth both slots are checked. A device reporting CapabilityAll
                    // can become both the input and the output.
                    if (isInput(mAudioDevice.getCapabilities())) {
                        if (linephoneBluetoothInput == null) {
                            linephoneBluetoothInput = mAudioDevice;
                        }
                    }
                    if (isOutput(mAudioDevice.getCapabilities())) {
                        if (linephoneBluetoothOutput == null) {
                            linephoneBluetoothOutput = mAudioDevice;
                        }
                    }
                }
            }

            // The built-in microphone stays the input unless the chosen route offers its own
            inputDevice = linephoneMicrophone;

            // Speaker changes only the output, and the input stays the built-in microphone.
            // Bluetooth may replace both the input and the output. Any other type, in practice
            // Earpiece from routeAudioToReceiver, prefers wired devices for both directions.
            switch(AudioType) {
                case Speaker:
                    outputDevice = linephoneSpeaker;
                    break;
                case Bluetooth: {
                    if (linephoneBluetoothInput != null) {
                        inputDevice = linephoneBluetoothInput;
                    }
                    // If no playable Bluetooth device was found, this is null and the output
                    // below is left unchanged.
                    outputDevice = linephoneBluetoothOutput;
                    break;
                }
                default:{
                    if(linephoneWiredHeadphone != null) {
                        outputDevice = linephoneWiredHeadphone;
                    }else{
                        outputDevice = linephoneEarpiece;
                    }

                    if(linephoneWiredHeadset != null) {
                        inputDevice = linephoneWiredHeadset;
                    }
                    break;
                }
            }

            // The two device setters run between setAmMode(0) and setAmMode(3), so keep any new
            // device changes inside this pair.
            CallUtils.getInstance().setAmMode(0);
            // A null choice skips the setter, so the core keeps whatever device it was using for
            // that direction.
            if (outputDevice != null) {
                lc.setOutputAudioDevice(outputDevice);
                sb.append("\noutput-deviceName:");
                sb.append(outputDevice.getDeviceName());
                sb.append(",type:");
                sb.append(outputDevice.getType());
                sb.append(",capabilities:");
                sb.append(outputDevice.getCapabilities());
            }

            if (inputDevice != null) {
                lc.setInputAudioDevice(inputDevice);
                sb.append("\ninput-deviceName:");
                sb.append(inputDevice.getDeviceName());
                sb.append(",type:");
                sb.append(inputDevice.getType());
                sb.append(",capabilities:");
                sb.append(inputDevice.getCapabilities());
            }

            CallUtils.getInstance().setAmMode(3);
        }
        // These flags and the broadcast are updated even when no core was obtained.
        // isUsingBluetooth is read back from the core's output rather than from the request. For
        // example, Bluetooth requested with no playable Bluetooth device gives false.
        CallUtils.isSpeakerOn = (AudioType == AudioDevice.Type.Speaker);
        CallUtils.isUsingBluetooth = usingBlueTooth();
        Log.d(TAG, sb.toString());
        // Without a context from Smartline86EasyManager the flags are still updated, but no
        // broadcast is sent.
        Context context = Smartline86EasyManager.getInstance().getmContext();
        if(context != null) {
            // Use broadcast to notify the UI
            Intent i = new Intent(CallUtils.BROADCAST_DISPLAY_SPEAKER);
            context.sendBroadcast(i);

        }
    }

    /**
     * Passes null for both directions, then logs what the core reports afterwards. Any exception,
     * including a null core dereferenced here, is swallowed, and nothing is logged after the
     * failing step.
     */
    public void clearAudioSelect(){
        //Reset the selected audio devices
        Log.d(TAG, "clearAudioSelect");
        Core lc = null;
        try {
            lc = InitLinphone.instance().getLinphoneCore();
            lc.setOutputAudioDevice(null);
            lc.setInputAudioDevice(null);
            StringBuilder sb = new StringBuilder();
            sb.append("output:");
            sb.append(lc.getOutputAudioDevice());
            sb.append(",input:");
            sb.append(lc.getInputAudioDevice());
            Log.d(TAG, sb.toString());
        }catch (Exception ignore) {}
    }

    /**
     * The Boolean is unboxed, so a null argument throws a NullPointerException. true goes to the
     * speaker, and false goes to the receiver route, which may end on a wired headphone.
     */
    public void toggleSpeaker(Boolean enableSpeaker) {
        if (enableSpeaker) {
            PrintLog.print("setSpeakerphoneOn");
            routeAudioToSpeaker();
        } else {
            PrintLog.print("setSpeakerphoneOff");
            routeAudioToReceiver();
        }
    }

    /**
     * If no Bluetooth device can play, the output is left as it was, and isUsingBluetooth then
     * reflects that unchanged output.
     */
    public void toggleBluetooth() {
        routeAudioToBluetooth();
    }

    /**
     * Checks only the core's current output device. It returns true when that device is Bluetooth
     * or BluetoothA2DP, and false when there is no output, the device is of another type, or any
     * exception occurs.
     */
    public boolean usingBlueTooth() {
        StringBuilder sb = new StringBuilder("usingBlueTooth?");
        boolean result = false;
        try {
            AudioDevice usingAudioDevice = InitLinphone.instance().getLinphoneCore().getOutputAudioDevice();

            if (usingAudioDevice != null && isBlueToothType(usingAudioDevice.getType())) {
                sb.append("\n");
                sb.append("deviceName:");
                sb.append(usingAudioDevice.getDeviceName());
                sb.append(",type:");
                sb.append(usingAudioDevice.getType());
                sb.append(",capabilities:");
                sb.append(usingAudioDevice.getCapabilities());
                result = true;
                Log.d(TAG, sb.toString());
                return result;
            }
        }catch (Exception e) {}

        sb.append("None");
        Log.d(TAG, sb.toString());
        return result;
    }

    /**
     * Logs the core's current output and input. A null device leaves just its label in the log
     * line, and an exception cuts the log off at whatever was already appended.
     */
    public void logUsingDevice(){
        StringBuilder sb = new StringBuilder("logUsingDevice");
        try {
            Core lc = InitLinphone.instance().getLinphoneCore();
            AudioDevice outputDevice = lc.getOutputAudioDevice();
            AudioDevice inputDevice = lc.getInputAudioDevice();

            sb.append("\n");
            sb.append("output-device ");
            if(outputDevice != null) {
                sb.append("deviceName:");
                sb.append(outputDevice.getDeviceName());
                sb.append(",type:");
                sb.append(outputDevice.getType());
                sb.append(",capabilities:");
                sb.append(outputDevice.getCapabilities());
            }

            sb.append("\n");
            sb.append("input-device ");
            if(inputDevice != null) {
                sb.append("deviceName:");
                sb.append(inputDevice.getDeviceName());
                sb.append(",type:");
                sb.append(inputDevice.getType());
                sb.append(",capabilities:");
                sb.append(inputDevice.getCapabilities());
            }
        }catch (Exception e) {}

        Log.d(TAG, sb.toString());
    }

    /**
     * Returns true on the first Bluetooth, A2DP, headset or headphone device that can play,
     * meaning CapabilityPlay or CapabilityAll. A wired device reporting CapabilityAll counts here,
     * even though selectAudioDevice files such a device as the headset input.
     */
    public boolean haveExternalPlayer(){
        StringBuilder sb = new StringBuilder("haveExternalPlayer?");
        boolean result = false;
        Core lc = null;
        try {
            lc = InitLinphone.instance().getLinphoneCore();
        }catch (Exception e){}
        if(lc != null) {
            AudioDevice[] audioDeviceList = lc.getAudioDevices();
            for (AudioDevice mAudioDevice : audioDeviceList) {
                if (mAudioDevice.getType() == AudioDevice.Type.Bluetooth ||
                        mAudioDevice.getType() == AudioDevice.Type.BluetoothA2DP ||
                        mAudioDevice.getType() == AudioDevice.Type.Headset ||
                        mAudioDevice.getType() == AudioDevice.Type.Headphones) {
                    if (mAudioDevice.getCapabilities() == AudioDevice.Capabilities.CapabilityPlay ||
                            mAudioDevice.getCapabilities() == AudioDevice.Capabilities.CapabilityAll) {
                        result = true;
                        sb.append("\n");
                        sb.append("deviceName:");
                        sb.append(mAudioDevice.getDeviceName());
                        sb.append(",type:");
                        sb.append(mAudioDevice.getType());
                        sb.append(",capabilities:");
                        sb.append(mAudioDevice.getCapabilities());

                        Log.d(TAG, sb.toString());
                        return result;
                    }
                }
            }
        }

        sb.append("None");
        Log.d(TAG, sb.toString());
        return result;
    }

    /**
     * Like the routing in selectAudioDevice, this accepts a CapabilityAll device. A true result
     * means routeAudioToBluetooth has a device to set as the output.
     */
    public boolean haveBlueToothPlayer(){
        StringBuilder sb = new StringBuilder("haveBlueToothPlayer?");
        boolean result = false;
        Core lc = null;
        try {
            lc = InitLinphone.instance().getLinphoneCore();
        }catch (Exception ignore){}
        if(lc != null){
            AudioDevice[] audioDeviceList = lc.getAudioDevices();
            for(AudioDevice mAudioDevice : audioDeviceList){
                if(isBlueToothType(mAudioDevice.getType())){
                    if(mAudioDevice.getCapabilities() == AudioDevice.Capabilities.CapabilityPlay ||
                            mAudioDevice.getCapabilities() == AudioDevice.Capabilities.CapabilityAll){
                        result = true;
                        sb.append("\n");
                        sb.append("deviceName:");
                        sb.append(mAudioDevice.getDeviceName());
                        sb.append(",type:");
                        sb.append(mAudioDevice.getType());
                        sb.append(",capabilities:");
                        sb.append(mAudioDevice.getCapabilities());

                        Log.d(TAG, sb.toString());
                        return result;
                    }
                }
            }
        }

        sb.append("None");
        Log.d(TAG, sb.toString());
        return result;
    }

    /**
     * Logs every device first, then picks Bluetooth when haveBlueToothPlayer finds a playable
     * Bluetooth device, and the receiver route otherwise. Either branch ends in selectAudioDevice,
     * so the flags and the broadcast follow.
     */
    public void resetAudioRoute(){
        logAllAudioDevice();

        if (haveBlueToothPlayer()){
            routeAudioToBluetooth();
        }else {
            routeAudioToReceiver();
        }

    }

    /**
     * Writes one line per device, including the driver name. If fetching the list fails, only the
     * header is logged.
     */
    public void logAllAudioDevice(){
        StringBuilder sb = new StringBuilder("logUsingDevice");
        try {
            AudioDevice[] audioDeviceList = InitLinphone.instance().getLinphoneCore().getAudioDevices();
            for(AudioDevice mAudioDevice:audioDeviceList) {
                sb.append("\n");
                sb.append("deviceName:");
                sb.append(mAudioDevice.getDeviceName());
                sb.append(",type:");
                sb.append(mAudioDevice.getType());
                sb.append(",capabilities:");
                sb.append(mAudioDevice.getCapabilities());
                sb.append(",driverName:");
                sb.append(mAudioDevice.getDriverName());
            }
        }catch (Exception ignore) {}
        Log.d(TAG, sb.toString());
    }

    /**
     * Does nothing when the core is null.
     */
    public void setNetworkReachable(boolean status) {
        Core lc = InitLinphone.instance().getLinphoneCore();
        if (lc != null) {
            lc.setNetworkReachable(status);
        }
    }

    public void pauseAllCalls() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        if (lc != null) {
            lc.pauseAllCalls();
        }
    }

    /**
     * Looks only at the first entry of the call list and resumes it only when it is Paused. Other
     * paused calls are left alone.
     */
    public void resumeCall() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        if (lc.getCalls().length != 0) {
            if (lc.getCalls()[0] != null && lc.getCalls()[0].getState().equals(Call.State.Paused)){
                lc.getCalls()[0].resume();
            }
        }
    }

    /**
     * Accepts the core's current call, and does nothing when there is no core or no current call.
     */
    public void acceptCall() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        if (lc != null) {
            Call lcCall = lc.getCurrentCall();
            if (lcCall != null) {
                lcCall.accept();
            }
        }
    }

    /**
     * Uses terminate on the current call, so the same path ends an incoming call that was not
     * answered or a call already in progress.
     */
    public void rejectCall() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        Call lcCall = lc.getCurrentCall();
        if (lcCall != null) {
            lcCall.terminate();
        }
    }

    /**
     * Ends the specific call wrapped by the given SipCall rather than the core's current call.
     */
    public void rejectCall(SipCall sipCall) {
        sipCall.getCall().terminate();
    }

    /**
     * The target is normalized through the default proxy config. If either traceId or servingHost
     * is non-null, both custom headers are added, each with the value passed in. For example,
     * traceId "a" with a null servingHost still takes the params path. When createCallParams
     * returns null, the call falls back to a plain invite without headers.
     */
    public void voipCall(String caller, String traceId, String servingHost) {
        Address lAddress = InitLinphone.instance().getLinphoneCore().getDefaultProxyConfig().normalizeSipUri(caller);
        if(traceId != null || servingHost != null) {
            CallParams lParam = InitLinphone.instance().getLinphoneCore().createCallParams(null);
            if(lParam != null){
                lParam.addCustomHeader("X-Trace-ID", traceId);
                lParam.addCustomHeader("X-Serving-Host", servingHost);
                InitLinphone.instance().getLinphoneCore().inviteAddressWithParams(lAddress, lParam);
                return;
            }
        }
        InitLinphone.instance().getLinphoneCore().inviteAddress(lAddress);
    }

    /**
     * The core is logged before any check, and muting applies only to the current call. With no
     * current call, nothing is muted or unmuted.
     */
    public void toggleMuteMic(Boolean muteMic) {
        Core lc = InitLinphone.instance().getLinphoneCore();
        Call lcCall = lc.getCurrentCall();
        PrintLog.print("LinphoneToggleMuteMic LinphoneCore: " + lc.toString());

        if (muteMic) {
            if (lcCall != null) {
                lcCall.setMicrophoneMuted(true);
                PrintLog.print("muteMic");
            }
        } else {
            if (lcCall != null) {
                lcCall.setMicrophoneMuted(false);
                PrintLog.print("not muteMic");
            }
        }
    }

    /**
     * Plays the tone locally through the core for the given duration; it is not sent to the remote
     * party, which sendDtmf does.
     */
    public void playDtmf(char dtmf, int duration) {
        Core lc = InitLinphone.instance().getLinphoneCore();
        lc.playDtmf(dtmf, duration);
    }

    public void refreshRegisters() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        lc.refreshRegisters();
    }

    /**
     * Acts only when more than one call exists. With exactly one call nothing is terminated, while
     * endCall() handles that case.
     */
    public void endAllCall() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        if(lc.getCalls().length > 1) {
            lc.terminateAllCalls();
        }
    }

    /**
     * The call passed in is terminated unless both the stored core and a freshly fetched core are
     * null, in which case nothing happens.
     */
    public void endCall(Call lcCall) {
        if (mLinphoneCore != null) {
            lcCall.terminate();
        } else {
            Core lc = InitLinphone.instance().getLinphoneCore();
            if(lc != null)
                lcCall.terminate();
        }
    }

    /**
     * With 0 or 1 calls, an active conference is ended first, otherwise the single call is
     * terminated if present. For example, 0 calls and no conference leaves everything unchanged.
     * With 2 or more calls, all of them are terminated.
     */
    public void endCall() {
        if(InitLinphone.instance().getLinphoneCore().getCalls().length < 2) {
            if(InitLinphone.instance().getLinphoneCore().isInConference()){
                InitLinphone.instance().getLinphoneCore().terminateConference();
            }else if(InitLinphone.instance().getLinphoneCore().getCalls().length != 0) {
                InitLinphone.instance().getLinphoneCore().getCalls()[0].terminate();
            }
        }else {
            InitLinphone.instance().getLinphoneCore().terminateAllCalls();
        }
    }

    /**
     * Sends the tone over the current call, and does nothing when no call is current.
     */
    public void sendDtmf(char dtmf) {
        Core lc = InitLinphone.instance().getLinphoneCore();
        Call lcCall = lc.getCurrentCall();
        if (lcCall != null) {
            lcCall.sendDtmf(dtmf);
        }
    }

    /**
     * Stops a tone that playDtmf is playing locally on the core.
     */
    public void stopDtmf() {
        Core lc = InitLinphone.instance().getLinphoneCore();
        lc.stopDtmf();
    }
}
