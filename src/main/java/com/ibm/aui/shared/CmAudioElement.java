package com.ibm.aui.shared;

/**
 * An AUDIO clip: SRC is its source.
 */
public class CmAudioElement extends CmAliasableDataElement implements CmActionGroupContainer, CmShowable, CmEnablable
{
    CmAudioElement()
    {
        super(31);
    }
}
