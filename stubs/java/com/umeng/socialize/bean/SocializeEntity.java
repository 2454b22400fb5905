// Stand-in for the UMeng social SDK's SocializeEntity (handed to the listeners, read by none).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
