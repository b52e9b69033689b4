/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

/** A cached group; the relay has no group profiles, so it carries nothing. */
public class TIMGroupCacheInfo {
}
