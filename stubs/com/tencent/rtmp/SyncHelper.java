// Plain stand-in for the Tencent live SDK's audio/video sync helper (com.tencent.rtmp.SyncHelper):
// LivePublisher only holds one; nothing is called on it.
package com.tencent.rtmp;

final class SyncHelper {
}
