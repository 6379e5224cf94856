/*
 * Mutable counterpart of Device. DeviceAdapter.decode fills it field by field, and
 * DeviceAdapter.redact gets it from Device.newBuilder() and rewrites it. Setters assign a single
 * field and return this for chaining. buildDevice passes the eighteen fields and the unknown
 * fields collected by MessageBuilder to the Device constructor, and build returns that Device as a
 * Message.
 */
package com.bytedance.bdtracker;

import com.sigmob.sdk.base.models.sigdsp.pb.Device;
import com.sigmob.sdk.base.models.sigdsp.pb.DeviceId;
import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.sdk.base.models.sigdsp.pb.Size;
import com.sigmob.sdk.base.models.sigdsp.pb.Version;
import com.sigmob.wire.Message;

public final class DeviceBuilder extends MessageBuilder {
  public Integer device_type;

  public Integer os_type;

  /**
   * The nested message fields os_version, did, screen_size and geo get no default and stay null
   * until a setter or decode assigns them.
   */
  public Version os_version;

  public String vendor;

  public String model;

  public DeviceId did;

  public Size screen_size;

  public Geo geo;

  public Integer dpi;

  public Boolean is_root;

  /**
   * Filled from tag 11 with the UINT64 adapter, as mem_size is from tag 19.
   */
  public Long disk_size;

  public Integer battery_state;

  public Float battery_level;

  public Boolean battery_save_enabled;

  public String device_name;

  /**
   * Filled from tag 17 as a signed INT64, unlike the UINT64 size fields.
   */
  public Long start_timestamp;

  public Integer android_api_level;

  public Long mem_size;

  /**
   * Strings start empty and the numeric and boolean fields take Device's DEFAULT_ constants, so a
   * Device decoded without those tags still holds the defaults. Only the four nested messages are
   * left null.
   */
  public DeviceBuilder() {
    device_type = Device.DEFAULT_DEVICE_TYPE;
    os_type = Device.DEFAULT_OS_TYPE;
    vendor = "";
    model = "";
    dpi = Device.DEFAULT_DPI;
    is_root = Device.DEFAULT_IS_ROOT;
    disk_size = Device.DEFAULT_DISK_SIZE;
    battery_state = Device.DEFAULT_BATTERY_STATE;
    battery_level = Device.DEFAULT_BATTERY_LEVEL;
    battery_save_enabled = Device.DEFAULT_BATTERY_SAVE_ENABLED;
    device_name = "";
    start_timestamp = Device.DEFAULT_START_TIMESTAMP;
    android_api_level = Device.DEFAULT_ANDROID_API_LEVEL;
    mem_size = Device.DEFAULT_MEM_SIZE;
  }

  public DeviceBuilder device_type(Integer device_type) {
    this.device_type = device_type;
    return this;
  }

  /**
   * 操作系统
   */
  public DeviceBuilder os_type(Integer os_type) {
    this.os_type = os_type;
    return this;
  }

  /**
   * 操作系统版本号
   */
  public DeviceBuilder os_version(Version os_version) {
    this.os_version = os_version;
    return this;
  }

  /**
   * 手机品牌
   */
  public DeviceBuilder vendor(String vendor) {
    this.vendor = vendor;
    return this;
  }

  /**
   * 手机型号
   */
  public DeviceBuilder model(String model) {
    this.model = model;
    return this;
  }

  /**
   * 设备id
   */
  public DeviceBuilder did(DeviceId did) {
    this.did = did;
    return this;
  }

  /**
   * 屏幕尺寸
   */
  public DeviceBuilder screen_size(Size screen_size) {
    this.screen_size = screen_size;
    return this;
  }

  /**
   * 定位信息
   */
  public DeviceBuilder geo(Geo geo) {
    this.geo = geo;
    return this;
  }

  /**
   * 屏幕像素密度
   */
  public DeviceBuilder dpi(Integer dpi) {
    this.dpi = dpi;
    return this;
  }

  /**
   * root状态
   * 是否root
   */
  public DeviceBuilder is_root(Boolean is_root) {
    this.is_root = is_root;
    return this;
  }

  public DeviceBuilder disk_size(Long disk_size) {
    this.disk_size = disk_size;
    return this;
  }

  /**
   * 电量信息
   */
  public DeviceBuilder battery_state(Integer battery_state) {
    this.battery_state = battery_state;
    return this;
  }

  /**
   * 电量信息
   */
  public DeviceBuilder battery_level(Float battery_level) {
    this.battery_level = battery_level;
    return this;
  }

  /**
   * 电量信息
   */
  public DeviceBuilder battery_save_enabled(Boolean battery_save_enabled) {
    this.battery_save_enabled = battery_save_enabled;
    return this;
  }

  /**
   * 设备名
   */
  public DeviceBuilder device_name(String device_name) {
    this.device_name = device_name;
    return this;
  }

  public DeviceBuilder start_timestamp(Long start_timestamp) {
    this.start_timestamp = start_timestamp;
    return this;
  }

  /**
   * 安卓api level
   */
  public DeviceBuilder android_api_level(Integer android_api_level) {
    this.android_api_level = android_api_level;
    return this;
  }

  /**
   * 手机ram大小
   */
  public DeviceBuilder mem_size(Long mem_size) {
    this.mem_size = mem_size;
    return this;
  }

  @Override
  public Message build() {
    return buildDevice();
  }

  public Device buildDevice() {
    // Argument order must match the Device constructor. Many neighbouring fields share Integer,
    // Long or Boolean types, so a swap would compile without error.
    return new Device(device_type, os_type, os_version, vendor, model, did, screen_size, geo, dpi, is_root, disk_size, battery_state, battery_level, battery_save_enabled, device_name, start_timestamp, android_api_level, mem_size, super.buildUnknownFields());
  }
}
