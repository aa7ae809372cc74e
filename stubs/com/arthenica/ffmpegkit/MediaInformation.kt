// Stands in for ffmpeg-kit's MediaInformation (not served here): what ffprobe printed about a
// file, as JSON.
package com.arthenica.ffmpegkit

import org.json.JSONObject

class MediaInformation(val jsonObject: JSONObject)
