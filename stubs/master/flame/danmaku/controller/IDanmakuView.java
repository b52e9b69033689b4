// Plain stand-in for DanmakuFlameMaster's danmaku view interface
// (master.flame.danmaku.controller.IDanmakuView): the app only looks the view up.
package master.flame.danmaku.controller;

public interface IDanmakuView {
}
