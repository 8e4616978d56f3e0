package com.ibm.aui;

/**
 * A host that a renderer may be given to show its panel in. A renderer given none opens its own
 * window.
 */
public interface RendererContainer
{
}
