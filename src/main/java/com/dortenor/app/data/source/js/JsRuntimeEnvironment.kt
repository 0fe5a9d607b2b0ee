package com.dortenor.app.data.source.js

/**
 * The script API that custom source scripts expect (globalThis.lx: EVENT_NAMES, on, send, request),
 * bridged to the `_nativeBridge` object that JsSourceEngine adds to its WebView. The engine runs
 * RUNTIME_POLYFILL_JS before each script, then calls window._onHttpFetchResult with the answers to
 * lx.request and window._dispatchLxRequest for each musicUrl query.
 */
object JsRuntimeEnvironment {
    const val RUNTIME_POLYFILL_JS = """
(function () {
  var root = (typeof globalThis !== 'undefined') ? globalThis : window;
  root.globalThis = root;
  var bridge = root._nativeBridge;
  var EVENT_NAMES = { request: 'request', inited: 'inited', updateAlert: 'updateAlert' };
  var handlers = {};
  var httpCallbacks = {};
  var httpSeq = 0;

  function toText(value) {
    if (value === undefined || value === null) return '';
    return typeof value === 'string' ? value : JSON.stringify(value);
  }

  function logTo(level) {
    return function () {
      var parts = [];
      for (var i = 0; i < arguments.length; i++) parts.push(toText(arguments[i]));
      bridge.log(level, parts.join(' '));
    };
  }
  root.console = { log: logTo('info'), info: logTo('info'), debug: logTo('debug'), warn: logTo('warn'), error: logTo('error') };

  function encodeForm(form) {
    var pairs = [];
    for (var key in form) {
      if (Object.prototype.hasOwnProperty.call(form, key)) {
        pairs.push(encodeURIComponent(key) + '=' + encodeURIComponent(form[key]));
      }
    }
    return pairs.join('&');
  }

  function request(url, options, callback) {
    if (typeof options === 'function') { callback = options; options = {}; }
    options = options || {};
    var headers = options.headers || {};
    var body = options.body;
    if ((body === undefined || body === null) && options.form) {
      body = encodeForm(options.form);
      headers['Content-Type'] = 'application/x-www-form-urlencoded';
    } else if (body !== undefined && body !== null && typeof body !== 'string') {
      body = JSON.stringify(body);
      headers['Content-Type'] = headers['Content-Type'] || 'application/json';
    }
    var requestId = 'http_' + (++httpSeq);
    httpCallbacks[requestId] = callback;
    bridge.httpFetch(requestId, JSON.stringify({
      url: url,
      method: options.method || 'GET',
      headers: headers,
      body: body || '',
      timeout: options.timeout || 8000
    }));
    return function cancel() { delete httpCallbacks[requestId]; };
  }

  function on(eventName, handler) {
    handlers[eventName] = handler;
    return Promise.resolve();
  }

  function send(eventName, data) {
    if (eventName === EVENT_NAMES.inited) {
      bridge.postInitResult(true, JSON.stringify(data || {}));
    } else {
      bridge.postEvent(String(eventName), JSON.stringify(data || {}));
    }
    return Promise.resolve();
  }

  root._onHttpFetchResult = function (requestId, error, statusCode, headersJson, bodyText) {
    var callback = httpCallbacks[requestId];
    if (!callback) return;
    delete httpCallbacks[requestId];
    if (error) {
      callback(new Error(error), null, null);
      return;
    }
    var headers = {};
    try { headers = JSON.parse(headersJson); } catch (e) { headers = {}; }
    var body = bodyText;
    try { body = JSON.parse(bodyText); } catch (e) { body = bodyText; }
    callback(null, { statusCode: statusCode, headers: headers, raw: bodyText, body: body }, body);
  };

  root._dispatchLxRequest = function (requestId, source, action, infoJson) {
    function fail(error) {
      bridge.postRequestResult(requestId, false, String((error && error.message) || error));
    }
    var handler = handlers[EVENT_NAMES.request];
    if (!handler) { fail('no request handler'); return; }
    try {
      var result = handler({ source: source, action: action, info: JSON.parse(infoJson) });
      Promise.resolve(result).then(function (value) {
        bridge.postRequestResult(requestId, true, toText(value));
      }, fail);
    } catch (e) {
      fail(e);
    }
  };

  root.lx = {
    EVENT_NAMES: EVENT_NAMES,
    on: on,
    send: send,
    request: request,
    version: '2.0.0',
    env: 'mobile',
    currentScriptInfo: {}
  };
})();
"""
}
