/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

import java.util.List;

public interface TIMGroupAssistantListener {
    void onMemberJoin(String groupId, List<TIMGroupMemberInfo> memberInfos);

    void onMemberQuit(String groupId, List<String> members);

    void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> memberInfos);

    void onGroupAdd(TIMGroupCacheInfo groupInfo);

    void onGroupDelete(String groupId);

    void onGroupUpdate(TIMGroupCacheInfo groupInfo);
}
