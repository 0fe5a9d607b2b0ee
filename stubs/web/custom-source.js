/**
 * @name Dortenor 示例音源
 * @description 本地替身服务器上的示例自定义音源
 * @version 1.0.0
 * @author Dortenor
 */
// Stand-in for a community custom source script (the kind users import by URL): it registers its
// channels with lx.send('inited') and answers musicUrl requests from the local stand-in server's
// /url lookup, which gives the stream URL of a catalog song.
// The stand-in server serves this file at https://music-source.example/custom-source.js (the
// default "custom_music_source_url") and /latest.js (the built-in default source), and answers
// GET https://music-source.example/url?source=kw|wy|kg&id=<the song's kuwo|netease|kugou id>&quality=128k
// with {"code":200,"url":"<the catalog song's audio URL>"} ({"code":404} for an unknown id).
var API_BASE = 'https://music-source.example';
var lx = globalThis.lx;

var sources = {
  kw: { name: '酷我音乐', type: 'music', actions: ['musicUrl'], qualitys: ['128k', '320k'] },
  wy: { name: '网易云音乐', type: 'music', actions: ['musicUrl'], qualitys: ['128k'] },
  kg: { name: '酷狗音乐', type: 'music', actions: ['musicUrl'], qualitys: ['128k'] }
};

lx.on(lx.EVENT_NAMES.request, function (event) {
  if (event.action !== 'musicUrl' || !sources[event.source]) {
    return Promise.reject(new Error('unsupported: ' + event.source + '/' + event.action));
  }
  var info = event.info.musicInfo;
  var id = info.songmid || info.hash || info.id;
  var url = API_BASE + '/url?source=' + event.source + '&id=' + encodeURIComponent(id) + '&quality=' + event.info.type;
  return new Promise(function (resolve, reject) {
    lx.request(url, { method: 'GET' }, function (err, resp, body) {
      if (err) return reject(err);
      if (!body || body.code !== 200 || !body.url) return reject(new Error('no url for ' + id));
      resolve(body.url);
    });
  });
});

lx.send(lx.EVENT_NAMES.inited, { openDevTools: false, sources: sources });
