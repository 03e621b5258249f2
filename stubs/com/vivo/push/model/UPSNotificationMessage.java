// Stand-in for the vivo push SDK's UPSNotificationMessage, written for this project: a clicked notification
// (the app reads nothing from it).
package com.vivo.push.model;

public class UPSNotificationMessage {
}
