// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

/** Named by EngineDji only. */
public interface IRuntimeStatusInspector {
}
