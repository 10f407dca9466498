const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, teamWindow } = require('./helper')

test('job 13: a leaving player is announced and leaves the team', async () => {
  const server = await startServer({ spawns: true })
  try {
    const [stay, leave] = await players(server, 2)
    await teamWindow(leave)
    await leave.clickWindow(0, 0, 0)
    await leave.saw(/Du bist jetzt in Team Blau/)
    assert.strictEqual((await teamWindow(stay)).slots[0].customName, '§9Blau §71/4')
    stay.closeWindow(stay.currentWindow)
    leave.quit()
    await stay.saw(/^<< p2 hat das Spiel verlassen$/)
    assert.strictEqual((await teamWindow(stay)).slots[0].customName, '§9Blau §70/4')
  } finally {
    await server.stop()
  }
})
