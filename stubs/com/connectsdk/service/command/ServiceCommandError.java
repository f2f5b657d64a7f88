// Stand-in for ConnectSDK's com.connectsdk.service.command.ServiceCommandError (library not served): a failed TV request.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
    public ServiceCommandError(String message) {
        super(message);
    }
}
