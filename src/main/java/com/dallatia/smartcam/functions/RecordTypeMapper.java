package com.dallatia.smartcam.functions;

public final class RecordTypeMapper {

  public static final class RecordTypeConstants {
  }

  /**
   * Map a record type to the value used by IPC channels.
   *
   * @param recordType   The record type.
   * @param isIpcChannel Whether current channel is IPC channel.
   * @return The record type value.
   */
  public static int mapRecordType(final int recordType, final boolean isIpcChannel) {

    // Non-IPC channels use the record type unchanged.
    if (!isIpcChannel) {
      return recordType;
    }

    final int result;

    // Both 0x10 and 0x10000 map to 0x400, so the mapping cannot be reversed. Values not listed
    // pass through unchanged. Example: 0x8 on an IPC channel becomes 0x4.
    switch (recordType) {
      case 0x00000004:
        result = 0x00000002;
        break;
      case 0x00000008:
        result = 0x00000004;
        break;
      case 0x00000010:
        result = 0x00000400;
        break;
      case 0x00000020:
        result = 0x00000800;
        break;
      case 0x00000200:
        result = 0x00000200;
        break;
      case 0x00001000:
        result = 0x00000080;
        break;
      case 0x00010000:
        result = 0x00000400;
        break;
      case 0x00020000:
        result = 0x00001000;
        break;
      default:
        result = recordType;
        break;
    }
    return result;
  }


  /**
   * Map the playback flag for IPC channels.
   *
   * @param recordType   The record type.
   * @param isIpcChannel Whether current channel is IPC channel.
   * @return The playback flag.
   */
  public static int mapPlaybackFlag(final int recordType, final boolean isIpcChannel) {
    final int result;
    // Only 0x80 on an IPC channel changes. This undoes mapRecordType's 0x1000 to 0x80 step.
    if (isIpcChannel && recordType == 0x00000080) {
      result = 0x00001000;
    } else {
      result = recordType;
    }
    return result;
  }
}
