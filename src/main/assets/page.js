// Called by PrivacyActivity once the page has loaded.
function fill(cls, text) {
    var nodes = document.getElementsByClassName(cls);
    for (var i = 0; i < nodes.length; i++) nodes[i].textContent = text;
}
function setCompany(name) { fill('company', name); }
function textModify(appName) { fill('appname', appName); }
function setNotice(text) {
    var notice = document.getElementById('notice');
    notice.textContent = text;
    notice.style.display = 'block';
}
