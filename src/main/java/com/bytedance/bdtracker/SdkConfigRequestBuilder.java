/*
 * Holds the field values for SdkConfigRequest and builds the message through build, which
 * SdkConfigRequestAdapter.readFrom and redactCopy call. No field has an initial value, so any
 * field that is never set is passed to the constructor as null. Setters overwrite and return the
 * builder for chaining.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.sdk.base.models.ssp.pb.SdkConfigRequest;
import com.sigmob.wire.Message;

public final class SdkConfigRequestBuilder
  extends MessageBuilder
{
  public String android_id;
  public String country;
  public Geo geo;
  public String gaid;
  public String idfa;
  public String idfv;
  public String imei;
  public String language;
  
  public SdkConfigRequestBuilder android_id(String paramString)
  {
    this.android_id = paramString;
    return this;
  }
  
  public SdkConfigRequest build()
  {
    // The arguments follow tag order 1 to 8, with geo in fifth place. All the others are String,
    // so reordering two of them would compile yet move values between tags, such as idfa and idfv.
    return new SdkConfigRequest(this.language, this.idfa, this.idfv, this.country, this.geo, this.android_id, this.imei, this.gaid, super.buildUnknownFields());
  }
  
  @Override
  public Message buildMessage()
  {
    return build();
  }
  
  public SdkConfigRequestBuilder country(String paramString)
  {
    this.country = paramString;
    return this;
  }
  
  public SdkConfigRequestBuilder gaid(String paramString)
  {
    this.gaid = paramString;
    return this;
  }
  
  public SdkConfigRequestBuilder geo(Geo paramGeo)
  {
    this.geo = paramGeo;
    return this;
  }
  
  public SdkConfigRequestBuilder idfa(String paramString)
  {
    this.idfa = paramString;
    return this;
  }
  
  public SdkConfigRequestBuilder idfv(String paramString)
  {
    this.idfv = paramString;
    return this;
  }
  
  public SdkConfigRequestBuilder imei(String paramString)
  {
    this.imei = paramString;
    return this;
  }
  
  public SdkConfigRequestBuilder language(String paramString)
  {
    this.language = paramString;
    return this;
  }
}
